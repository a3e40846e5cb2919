// Stand-in for the PDF library's font factory: a font from a font program, in the given encoding
// (an empty one keeps the program's own).
package f.d.b.e;

import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public class g_2 {
    public static BaseFont b(BaseFont program, String encoding, boolean embedded) throws IOException {
        if (encoding.isEmpty())
            return program;
        return BaseFont.createFont(program.getPostscriptFontName(), encoding, embedded);
    }
}
