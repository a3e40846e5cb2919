package app.ui.actions;

import android.view.View;

import e.b.c.g_2;

public final class DismissClickListener implements View.OnClickListener {
    public final g_2 dialog;

    public DismissClickListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any click dismisses the held dialog; the clicked view is ignored.
        this.dialog.dismiss();
    }
}
