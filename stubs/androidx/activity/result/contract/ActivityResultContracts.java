// Stand-in for androidx.activity's ActivityResultContracts: only StartActivityForResult, whose
// input is the Intent to start and whose output is the ActivityResult.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    /**
     * Empty here; androidx's creates the intent and wraps the result.
     */
    public static final class StartActivityForResult {
    }
}
