/*
 * Appends an AdView with the banner_ad unit id after any existing children of the container and
 * loads it with a request built from f_2.a.
 */
package app.ui.common.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ellerel.jsonviewer.R;

import f.c.b.a.a.AdView;
import f.c.b.a.a.f_2;

public final class Admob {
    public static void showBannerAd(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity, activity.getString(R.string.banner_ad));
        container.addView(adView);
        adView.loadAd(new f_2(new f_2.a()));
    }
}
