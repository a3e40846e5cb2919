// Stand-in for the PDF library's PDF document: the writer it goes to.
package f.d.b.h;

public class h_2 {
    public final d0 writer;

    public h_2(d0 writer) {
        this.writer = writer;
    }
}
