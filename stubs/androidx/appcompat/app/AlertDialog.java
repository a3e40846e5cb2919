// Stand-in for androidx's AlertDialog: the framework's AlertDialog, made by Builder.create().
package androidx.appcompat.app;

import android.content.Context;

/**
 * Extends the framework AlertDialog; androidx's extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
