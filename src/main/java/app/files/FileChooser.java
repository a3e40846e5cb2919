/*
 * Shows a folder-browsing dialog and reports the file the user taps. build() inflates the layout,
 * puts a FileListAdapter in the ListView, creates the dialog and loads startFolder, so it must
 * come before show(). Each tap goes through onItemClick, which either reloads the list through
 * load() for the parent or a child folder, or hands the file to selectionListener and dismisses.
 * Entering a folder pushes the tapped row on the adapter's positionStack, and the ".." row pops it
 * to scroll back there. startFolder, showPath and pathViewStyler are read only by build(); filter
 * and titleFollowsFolder are read on every load.
 */
package app.files;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellerel.jsonviewer.R;

import app.files.filter.FileExtensionFilter;
import app.ui.actions.DismissClickListener;
import app.ui.files.FileListAdapter;
import app.ui.files.PlaceholderFile;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * A dialog that lists a folder through FileListAdapter, enters the folders that are tapped and
 * hands the file that is tapped to its listener.
 */
public class FileChooser {
    // Interfaces =====================================================================================================

    public interface OnFileSelectedListener {
        /**
         * Receives the tapped file's absolute path and the File itself, before the dialog is
         * dismissed.
         */
        void onFileSelected(String path, File file);
    }

    public interface PathViewStyler {
        void apply(TextView pathView);
    }

    // Fields =========================================================================================================

    public final Context context;
    /**
     * Read once by build(), both as the adapter's path and as the first folder listed.
     */
    public File startFolder = Environment.getExternalStorageDirectory();
    /**
     * Handed to listFiles on each load; null lets every entry through.
     */
    public FileFilter filter;
    /**
     * Only hides the path view; load still writes the folder path into it.
     */
    public boolean showPath;
    public boolean titleFollowsFolder;
    public PathViewStyler pathViewStyler;
    public OnFileSelectedListener selectionListener;

    public AlertDialog dialog;
    public FileListAdapter adapter;
    public TextView pathView;
    public ListView listView;
    public File currentFolder;

    // Constructor ====================================================================================================

    public FileChooser(Context context) {
        this.context = context;
    }

    // Settings =======================================================================================================

    /**
     * Starts the chooser in this folder; a path that is not an existing folder is ignored.
     */
    public void setStartFolder(String path) {
        File folder = new File(path);
        if (folder.isDirectory())
            startFolder = folder;
    }

    public void setFilter(boolean directoriesOnly, boolean showHidden, String... extensions) {
        filter = new FileExtensionFilter(directoriesOnly, showHidden, extensions);
    }

    // Dialog =========================================================================================================

    public FileChooser build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_file_chooser, null);
        pathView = view.findViewById(R.id.tvPath);
        pathView.setVisibility(showPath ? View.VISIBLE : View.GONE);
        if (pathViewStyler != null)
            pathViewStyler.apply(pathView);

        adapter = new FileListAdapter(context, startFolder.getAbsolutePath());
        listView = view.findViewById(R.id.listFiles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> onItemClick(position));

        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        view.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(dialog));
        // Runs last because it uses pathView, the adapter and, for the title, the dialog, all of
        // which are set above.
        load(startFolder);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * ".." goes back to the parent folder and its list position, a folder is entered, and a file
     * is handed to the listener.
     */
    public void onItemClick(int position) {
        File file = adapter.getItem(position);
        // The ".." row exists only when the folder has a parent, so getParentFile() is not null
        // here.
        if (file instanceof PlaceholderFile) {
            load(currentFolder.getParentFile());
            // Read after load has refilled the list. The stack is empty when going above the start
            // folder: starting in a/b, ".." goes to a, and no row was pushed on the way.
            if (!adapter.positionStack.isEmpty())
                listView.setSelection(adapter.positionStack.pop());
        } else if (file.isDirectory()) {
            // Pushed before load replaces the rows: tapping "sub" at row 2 pushes 2, and ".."
            // inside sub later scrolls back to row 2.
            adapter.positionStack.push(position);
            load(file);
        } else {
            if (selectionListener != null)
                selectionListener.onFileSelected(file.getAbsolutePath(), file);
            dialog.dismiss();
        }
    }

    private void load(File folder) {
        currentFolder = folder;
        adapter.clear();
        // A root folder gets no ".." row.
        if (folder.getParentFile() != null)
            adapter.add(new PlaceholderFile(folder));
        // listFiles gives null for a missing or unreadable folder, which leaves only the ".." row;
        // otherwise the entries follow it sorted by path, with folders mixed among files.
        File[] files = folder.listFiles(filter);
        if (files != null) {
            Arrays.sort(files);
            adapter.addAll(files);
        }
        pathView.setText(folder.getAbsolutePath());
        if (titleFollowsFolder)
            dialog.setTitle(folder.getName());
    }
}
