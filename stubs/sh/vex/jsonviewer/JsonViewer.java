// Stand-in for the JSON view library: a text view that shows parsed JSON indented.
package sh.vex.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonViewer extends TextView {
    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Throws JSONException, with the parser's message, when the text is not a JSON object or array. */
    public void setJson(String json) throws JSONException {
        if (json.trim().startsWith("["))
            setText(new JSONArray(json).toString(2));
        else
            setText(new JSONObject(json).toString(2));
    }
}
