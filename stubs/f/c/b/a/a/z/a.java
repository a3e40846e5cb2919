// Stand-in for the ad SDK's interstitial ad: a load hands over a blank ad on the next main-loop
// turn; show closes it on the next turn, calling the content callback set by then.
package f.c.b.a.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.c.b.a.a.f_2;
import f.c.b.a.a.l;

public class a {
    private l callback;

    public static void a(Context context, String adUnitId, f_2 request, b loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a()));
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null)
                callback.a();
        });
    }
}
