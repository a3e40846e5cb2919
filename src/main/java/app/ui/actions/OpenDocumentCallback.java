package app.ui.actions;

import android.net.Uri;

import com.ellerel.jsonviewer.activities.MainActivity;

import f.c.b.a.a.l;

public final class OpenDocumentCallback extends l {
    public final Uri uri;
    public final MainActivity owner;

    @Override
    public void a() {
        // Opens the viewer for the Uri with no title, then clears the interstitial and asks for a
        // new one.
        this.owner.openJsonViewer(null, this.uri);
        this.owner.clearInterstitialAd();
        this.owner.loadInterstitialAd();
    }

    @Override
    public void b(f.c.b.a.a.a error) {
        // An ad that fails to show still opens the viewer, as one that closes does.
        a();
    }

    public OpenDocumentCallback(Uri uri, MainActivity owner) {
        this.uri = uri;
        this.owner = owner;
    }
}
