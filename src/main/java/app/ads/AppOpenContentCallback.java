/*
 * Reacts to the full-screen events of an app-open ad by updating the shared AppOpenManager.
 * Showing the ad sets its isShowingAd flag. Dismissal clears the held ad and that flag, resets the
 * application-level showing flag and asks the manager to load a new ad. A failure to show only
 * resets the application-level flag and logs the error.
 */
package app.ads;

import android.util.Log;

import com.example.downloader.adsmanager.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.extensions.AppExtensionsKt;

public final class AppOpenContentCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;
    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        AppExtensionsKt.setAppOpenAdShowing(this.manager.myApplication, false);
        Log.e("AppOpenAd","onAdDismissedFullScreenContent");
        // Any exception from loadAd is swallowed, so the dismissal callback itself does not throw.
        try {
            manager.loadAd();
        } catch (Exception e) {
            // a failed reload is ignored
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AppExtensionsKt.setAppOpenAdShowing(this.manager.myApplication, false);
        Log.e("AppOpenAd","onAdFailedToShowFullScreenContent: Error: " + adError.getMessage());
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        Log.e("AppOpenAd","onAdImpression");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.manager.isShowingAd = true;
        Log.e("AppOpenAd","onAdShowedFullScreenContent");
    }
}
