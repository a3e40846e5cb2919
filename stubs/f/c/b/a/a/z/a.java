// Stand-in for the ad SDK's interstitial ad: a load hands over a blank ad on the next main-loop
// turn; show closes it on the next turn, calling the content callback set by then. An ad that was
// shown once fails to show again, calling the callback's failure method instead.
package f.c.b.a.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.c.b.a.a.f_2;
import f.c.b.a.a.l;

public class a {
    private l callback;
    private boolean shown;

    public static void a(Context context, String adUnitId, f_2 request, b loadCallback) {
        // Ignores the unit id and request and never fails, unlike the real SDK, which can report a
        // load error.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a()));
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null && again)
                callback.b(new f.c.b.a.a.a());
            else if (callback != null)
                callback.a();
        });
    }
}
