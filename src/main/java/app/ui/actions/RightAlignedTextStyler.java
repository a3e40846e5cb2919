/*
 * Aligns a file chooser's path text to the end edge; it keeps no state, so the single INSTANCE can
 * serve every caller.
 */
package app.ui.actions;

import android.view.Gravity;
import android.widget.TextView;

import app.files.FileChooser;

public final class RightAlignedTextStyler implements FileChooser.PathViewStyler {
   public static final RightAlignedTextStyler INSTANCE = new RightAlignedTextStyler();

   @Override
   public final void apply(TextView pathView) {
      pathView.setGravity(Gravity.END);
   }
}
