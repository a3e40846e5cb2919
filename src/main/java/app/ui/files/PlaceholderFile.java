/*
 * Its path is the folder plus ".."; FileChooser recognises it by its type, not by its name.
 */
package app.ui.files;

import java.io.File;

/**
 * The ".." row of a folder's list, which leads to the parent folder.
 */
public class PlaceholderFile extends File {
    public PlaceholderFile(File folder) {
        super(folder, "..");
    }
}
