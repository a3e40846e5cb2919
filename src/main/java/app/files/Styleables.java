/*
 * Holds the generated FileChooser attribute array under one public name for styled-attribute
 * lookups.
 */
package app.files;

import com.ellerel.jsonviewer.R;

/**
 * The theme attributes of the file chooser, as res/values/attrs.xml declares them.
 */
public final class Styleables {
    public static final int[] chooserAttributes = R.styleable.FileChooser;
}
