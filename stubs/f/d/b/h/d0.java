// Stand-in for the PDF library's writer: the file a PDF document is written to.
package f.d.b.h;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class d0 {
    public final OutputStream out;

    public d0(String path) throws FileNotFoundException {
        this.out = new FileOutputStream(path);
    }
}
