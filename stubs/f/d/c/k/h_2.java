// Stand-in for the PDF library's text alignment, with OpenPDF's value for each.
package f.d.c.k;

import com.lowagie.text.Element;

public enum h_2 {
    /**
     * Only CENTER exists here, while the library's alignment also has LEFT and RIGHT.
     */
    CENTER(Element.ALIGN_CENTER);

    public final int alignment;

    h_2(int alignment) {
        this.alignment = alignment;
    }
}
