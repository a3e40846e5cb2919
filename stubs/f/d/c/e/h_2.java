// Stand-in for the PDF library's paragraph: its text and the properties set on it by number.
package f.d.c.e;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    public final String text;
    public final Map<Integer, Object> properties = new HashMap<>();

    public h_2(String text) {
        this.text = text;
    }

    public void g(int property, Object value) {
        properties.put(property, value);
    }
}
