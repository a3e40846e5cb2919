/*
 * Renders a list of File rows with an icon, a name, a size and a modified date, and tracks which
 * rows the user has selected. Selection is keyed by each File's hashCode: toggleSelection stores
 * the file under the id from getItemId, and getView looks the same hash up in selectedItems to
 * tint the row background with selectionFilter. A list holding only a PlaceholderFile counts as
 * empty.
 */
package app.ui.files;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellerel.jsonviewer.R;

import app.files.Styleables;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

/**
 * This class is the list adapter for the list of files
 */
public class FileListAdapter extends ArrayAdapter<File> {
    // Fields =========================================================================================================

    public Drawable folderIcon = null;
    public Drawable fileIcon = null;
    /**
     * Maps a File's hashCode to that File; a row counts as selected when its hash is a key here.
     */
    public SparseArray<File> selectedItems = new SparseArray<>();
    public Stack<Integer> positionStack = new Stack<>();
    public PorterDuffColorFilter selectionFilter;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    // Constructor ====================================================================================================

    /**
     * Creates a new list adapter
     *
     * @param context the context
     * @param path a path string; not used by the adapter
     */
    public FileListAdapter(Context context, String path) {
        super(context, R.layout.li_row_textview, R.id.text, new ArrayList<File>());

        if (folderIcon == null)
            folderIcon = getContext().getDrawable(R.drawable.ic_folder);

        if (fileIcon == null)
            fileIcon = getContext().getDrawable(R.drawable.ic_file);

        // Reads the selected-row tint from the theme, falling back to li_row_background_tint;
        // recycle must follow because TypedArray objects are pooled.
        final TypedArray a = getContext().obtainStyledAttributes(Styleables.chooserAttributes);
        int selection = a.getColor(
                R.styleable.FileChooser_fileChooserSelectedRowTint,
                getContext()
                        .getResources()
                        .getColor(R.color.li_row_background_tint)
        );
        a.recycle();

        // MULTIPLY combines the tint with the row's background color, so selected rows keep the
        // background's look under the tint.
        this.selectionFilter = new PorterDuffColorFilter(selection, PorterDuff.Mode.MULTIPLY);
    }

    // ArrayAdapter Overridden Methods ================================================================================

    /**
     * @see ArrayAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File item = getItem(position);

        // A null item gets the default row, with no icon, size or date.
        if (item == null)
            return super.getView(position, convertView, parent);

        // Matches the key toggleSelection stores, since getItemId returns this same hash for a
        // valid position.
        boolean selected = selectedItems.get(item.hashCode(), null) != null;

        ViewGroup v = (ViewGroup) super.getView(position, convertView, parent);

        TextView name     = v.findViewById(R.id.text);
        TextView fileSize = v.findViewById(R.id.txt_size);
        TextView fileDate = v.findViewById(R.id.txt_date);
        // A reused convertView may come from a directory row whose date was hidden, so visibility
        // is reset first.
        fileDate.setVisibility(View.VISIBLE);

        name.setText(item.getName());

        Drawable d;

        if (item.isDirectory()) {
            // Each row gets its own drawable from the shared constant state, and the mutate call
            // below keeps a hidden-file tint from reaching other rows.
            d = folderIcon.getConstantState().newDrawable();
            fileSize.setText("");
            // File.lastModified returns 0 when the time cannot be read, so the date line is hidden
            // instead of showing the epoch.
            if (item.lastModified() == 0) {
                fileDate.setVisibility(View.GONE);
            } else {
                fileDate.setText(dateFormat.format(new Date(item.lastModified())));
            }
        } else {
            d = fileIcon.getConstantState().newDrawable();
            float fileLength = item.length();
            DecimalFormat f = new DecimalFormat("###.#");
            String suffix = " KB";

            // Divides by 1024 until the value is at most 1024 or the GB step is reached; for
            // 5,000,000 bytes: 4882.8 KB, then 4.77, shown as "4.8 MB".
            if (fileLength > 1024) {
                fileLength /= 1024;

                if (fileLength > 1024) {
                    fileLength /= 1024;

                    if (fileLength > 1024) {
                        fileLength /= 1024;

                        suffix = " GB";
                    } else
                        suffix = " MB";
                }
            } else
                fileLength = 0;

            fileSize.setText(f.format(fileLength) + suffix);
            fileDate.setText(dateFormat.format(new Date(item.lastModified())));
        }

        if (item.isHidden()) {
            // Half-transparent white painted over the icon's opaque pixels fades hidden entries.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_ATOP);
            d.mutate().setColorFilter(filter);
        }

        name.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        View root = v.findViewById(R.id.root);

        // Ensures a background exists, so the color filter below always has a drawable to act on.
        if (root.getBackground() == null)
            root.setBackgroundResource(R.color.li_row_background);

        Drawable background = root.getBackground();

        // The filter is cleared explicitly because a recycled view may still carry the tint of a
        // selected row.
        if (!selected)
            background.clearColorFilter();
        else
            background.setColorFilter(selectionFilter);

        return v;
    }

    /**
     * Toggles the selection of a specified item
     *
     * @param pos the item's position
     */
    public void toggleSelection(int pos) {
        // Selecting and deselecting use the same id, so a second toggle on the same position
        // removes the entry.
        int itemId = (int) getItemId(pos);

        if (selectedItems.get(itemId, null) == null)
            selectedItems.append(itemId, getItem(pos));
        else
            selectedItems.delete(itemId);

        // Redraws the list so getView applies or clears the tint.
        notifyDataSetChanged();
    }

    /**
     * @see ArrayAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // An out-of-range position falls back to the first item's hash, and to 0 when the list is
        // empty.
        try {
            return getItem(position).hashCode();
        } catch (IndexOutOfBoundsException e) {
            try {
                return getItem(0).hashCode();
            } catch (IndexOutOfBoundsException e2) {
                return 0;
            }
        }
    }

    /**
     * @see ArrayAdapter#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        if (getCount() == 0 || (getCount() == 1 && getItem(0) instanceof PlaceholderFile))
            return true;

        return false;
    }
}
