/*
 * Handles the result of an app-open ad load: on success it stores the ad in the AppOpenManager
 * with the current time, and on failure it only logs.
 */
package app.ads;

import android.util.Log;

import com.example.downloader.adsmanager.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager manager;
    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AppOpenAd", "onAdFailedToLoad: "+loadAdError);
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenManager manager = this.manager;
        manager.appOpenAd = ad;
        // The time is kept in epoch milliseconds, taken from Date.getTime() at the moment the ad
        // arrives.
        manager.loadTime = (new Date()).getTime();
        Log.e("AppOpenAd","onAdLoaded");
    }
}
