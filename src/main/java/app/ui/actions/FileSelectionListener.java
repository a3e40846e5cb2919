package app.ui.actions;

import com.ellerel.jsonviewer.activities.MainActivity;

import app.files.FileChooser;

import f.c.b.a.a.l;

import java.io.File;

public final class FileSelectionListener implements FileChooser.OnFileSelectedListener {
   public final MainActivity activity;

   @Override
   public final void onFileSelected(final String path, final File file) {
      f.c.b.a.a.z.a ad;
      // With an ad present, the ad is shown and the viewer is opened from the callback, once the ad
      // closes or fails to show. Without one, the viewer opens at once.
      if (this.activity.interstitialAd != null) {
         ad = this.activity.interstitialAd;
         if (ad != null) {
            ad.d(this.activity);
         }
      } else {
         this.activity.openJsonViewer(path, null);
         this.activity.clearInterstitialAd();
         this.activity.loadInterstitialAd();
      }

      // The field is read again because the else branch calls clearInterstitialAd and
      // loadInterstitialAd.
      ad = this.activity.interstitialAd;
      if (ad != null) {
         ad.b(new l() {
            @Override
            public void a() {
               FileSelectionListener.this.activity.openJsonViewer(path, null);
               FileSelectionListener.this.activity.clearInterstitialAd();
               FileSelectionListener.this.activity.loadInterstitialAd();
            }

            @Override
            public void b(f.c.b.a.a.a error) {
               FileSelectionListener.this.activity.openJsonViewer(path, null);
               FileSelectionListener.this.activity.clearInterstitialAd();
               FileSelectionListener.this.activity.loadInterstitialAd();
            }
         });
      }

   }

   public FileSelectionListener(MainActivity activity) {
      this.activity = activity;
   }
}
