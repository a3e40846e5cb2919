// Stand-in for androidx's AppCompatActivity: a plain Activity that also hands activity results to
// the callbacks registered with registerForActivityResult.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    private final List<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

    /** Each launcher starts its intents with its own request code, the callback's index. */
    public ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        // No lifecycle check here, while androidx throws IllegalStateException when registering
        // after the activity has started.
        final int requestCode = resultCallbacks.size();
        resultCallbacks.add(callback);
        return intent -> startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < resultCallbacks.size())
            resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode, data));
        else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
