// Stand-in for the PDF library's font program factory: a standard font by name, through OpenPDF.
package f.d.a.c;

import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public class o {
    public static BaseFont a(String name, boolean cached) throws IOException {
        return BaseFont.createFont(name, BaseFont.CP1252, BaseFont.NOT_EMBEDDED, cached, null, null);
    }
}
