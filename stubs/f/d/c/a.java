// Stand-in for the PDF library's layout document: hands each paragraph on to OpenPDF, which writes
// the PDF. Properties: 20 font, 24 font size, 70 text alignment, 46 margin top, 43 margin bottom,
// 48 padding left, 49 padding right.
package f.d.c;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Map;

public class a {
    private final Document document = new Document();

    public a(f.d.b.h.h_2 pdf) {
        PdfWriter.getInstance(document, pdf.writer.out);
        document.open();
    }

    public void w(f.d.c.e.h_2 paragraph) {
        // Only the properties read below take effect here and any other set on the paragraph is
        // dropped, while the library's own document applies each property it supports.
        Map<Integer, Object> properties = paragraph.properties;
        Font font = properties.containsKey(20) ? new Font((BaseFont) properties.get(20)) : new Font();
        if (properties.containsKey(24))
            font.setSize((Float) properties.get(24));
        Paragraph text = new Paragraph(paragraph.text, font);
        if (properties.containsKey(70))
            text.setAlignment(((f.d.c.k.h_2) properties.get(70)).alignment);
        text.setSpacingBefore(number(properties, 46));
        text.setSpacingAfter(number(properties, 43));
        text.setIndentationLeft(number(properties, 48));
        text.setIndentationRight(number(properties, 49));
        document.add(text);
    }

    public void close() {
        document.close();
    }

    private static float number(Map<Integer, Object> properties, int property) {
        Object value = properties.get(property);
        return value == null ? 0 : ((Number) value).floatValue();
    }
}
