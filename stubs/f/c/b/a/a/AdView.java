// Stand-in for the ad SDK's banner and native ad views: a solid block with the word "Ad", shown
// on the main-loop turn after it is loaded.
package f.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public final String adUnitId;

    public AdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF424242);
        setVisibility(GONE);
    }

    /**
     * Ignores the request and never fails, unlike a real network load.
     */
    public void loadAd(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> setVisibility(VISIBLE));
    }
}
