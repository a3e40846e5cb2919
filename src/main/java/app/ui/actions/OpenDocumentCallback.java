package app.ui.actions;

import android.net.Uri;

import com.ellerel.jsonviewer.activities.MainActivity;

import f.c.b.a.a.l;

public final class OpenDocumentCallback extends l {
    public final Uri uri;
    public final MainActivity.DocumentResultCallback owner;

    @Override
    public void a() {
        // Opens the viewer for the Uri with no title, then clears the interstitial and asks for a
        // new one.
        MainActivity.openJsonViewer(this.owner.activity, null, this.uri);
        MainActivity.clearInterstitialAd(this.owner.activity);
        this.owner.activity.loadInterstitialAd();
    }

    public OpenDocumentCallback(Uri uri, MainActivity.DocumentResultCallback owner) {
        this.uri = uri;
        this.owner = owner;
    }
}
