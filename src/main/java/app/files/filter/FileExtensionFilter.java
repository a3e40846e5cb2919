package app.files.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Implements a generic file filter
 */
public class FileExtensionFilter implements FileFilter {
    // Fields =========================================================================================================

    public boolean showHidden;
    public boolean directoriesOnly;
    public String[] extensions;

    // Constructor ====================================================================================================

    /**
     * Creates a new file filter
     *
     * @param directoriesOnly if true, only directories will be listed
     * @param showHidden      if true, will show hidden files
     * @param extensions      the extensions to accept
     */
    public FileExtensionFilter(boolean directoriesOnly, boolean showHidden, String... extensions) {
        this.showHidden = showHidden;
        this.directoriesOnly = directoriesOnly;
        this.extensions = extensions;
    }

    // FileFilter Implementation ======================================================================================

    /**
     * @see FileFilter#accept(File)
     */
    @Override
    public boolean accept(File pathname) {
        // Hidden and directory-only checks run first, so they apply even when extensions is null.
        if (!showHidden && pathname.isHidden())
            return false;

        if (directoriesOnly && !pathname.isDirectory())
            return false;

        // A null extensions array accepts everything that got this far; an empty array accepts
        // only directories.
        if (extensions == null)
            return true;

        // Directories always pass the extension test.
        if (pathname.isDirectory())
            return true;

        String extension = "";

        // The extension is compared without its dot and ignoring case, so "a.tar.GZ" matches "gz".
        // A name with no dot, or ending in a dot, gives "" and matches only an empty entry.
        int lastDot = pathname.getName().lastIndexOf(".");

        if (lastDot >= 0)
            extension = pathname.getName().substring(lastDot);

        if (extension.length() != 0)
            extension = extension.substring(1);

        for (String ext : extensions) {
            if (extension.equalsIgnoreCase(ext))
                return true;
        }

        return false;
    }
}
