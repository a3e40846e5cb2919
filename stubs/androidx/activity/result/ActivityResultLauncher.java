// Stand-in for androidx.activity's ActivityResultLauncher.
package androidx.activity.result;

/**
 * androidx's launcher is an abstract class that also has unregister().
 */
public interface ActivityResultLauncher<I> {
    void launch(I input);
}
