/*
 * Appends an AdView whose unit id is the native_ad string to the container and loads it with a
 * request built from f_2.a.
 */
package app.ui.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ellerel.jsonviewer.R;

import f.c.b.a.a.AdView;
import f.c.b.a.a.f_2;

public final class AdsHelper {
    public static void loadNativeAds(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity, activity.getString(R.string.native_ad));
        container.addView(adView);
        adView.loadAd(new f_2(new f_2.a()));
    }
}
