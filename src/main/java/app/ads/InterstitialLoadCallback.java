/*
 * Handles the outcome of an interstitial load. On failure it runs onFailedToLoad and clears the
 * interstitial-showing flag. On success it first attaches a new InterstitialContentCallback built
 * from the same context, unit type, reload flag and callbacks. It then hands the ad to onAdLoaded
 * wrapped in an InterAdPair, so the content callback is in place before the caller can show the
 * ad.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.example.downloader.adsmanager.ADUnitType;
import com.example.downloader.adsmanager.InterAdPair;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.extensions.AppExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Function0 onFailedToLoad;

    public final Context context;

    /**
     * Receives the loaded ad as an InterAdPair; it is also given to the content callback, which
     * passes it on when a reload starts.
     */
    public final Function1 onAdLoaded;

    public final boolean shouldReload;

    public final Function0 onFailedToShow;

    public final ADUnitType adUnitType;

    public final Function0 onAdClicked;

    public InterstitialLoadCallback(
        Context context,
        ADUnitType adUnitType,
        Function0 onFailedToLoad,
        Function0 onFailedToShow,
        Function0 onAdClicked,
        Function1 onAdLoaded,
        boolean shouldReload
    ) {

        this.onFailedToLoad = onFailedToLoad;
        this.context = context;
        this.onAdLoaded = onAdLoaded;
        this.shouldReload = shouldReload;
        this.onFailedToShow = onFailedToShow;
        this.adUnitType = adUnitType;
        this.onAdClicked = onAdClicked;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        if (this.onFailedToLoad != null) {
            this.onFailedToLoad.invoke();
        }

        AppExtensionsKt.setInterAdShowing(context,false);
        Log.e("InterAd", "onAdFailedToLoad : Error: "+ p0.getMessage());
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The fields are copied to locals and then passed into the content callback.
        boolean shouldReload = this.shouldReload;
        Context context = this.context;
        Function0 onFailedToShow = this.onFailedToShow;
        ADUnitType adUnitType = this.adUnitType;
        Function1 onAdLoaded = this.onAdLoaded;
        Function0 onFailedToLoad = this.onFailedToLoad;
        Function0 onAdClicked = this.onAdClicked;

        // This is attached before onAdLoaded runs, so a caller that shows the ad at once still
        // gets dismissal, failure and click handling.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(
            context,
            adUnitType,
            onFailedToShow,
            onFailedToLoad,
            onAdClicked,
            onAdLoaded,
            shouldReload
        ));

        // Null is allowed here; then the ad is loaded and wired, but nobody receives it.
        if (this.onAdLoaded != null) {
            this.onAdLoaded.invoke(new InterAdPair(ad));
        }

        Log.e("InterAd" ,"onAdLoaded");
    }
}
