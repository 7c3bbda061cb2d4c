/*
 * Handles the full-screen events of one interstitial ad. Dismissal and a failure to show both
 * clear the interstitial-showing flag on the context and run their stored callback. When
 * shouldReload is set, they then start another load through loadInterAd with the same unit type
 * and callbacks. A click is forwarded to onClicked, while impression and shown events only log.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.example.downloader.adsmanager.ADUnitType;
import com.example.downloader.adsmanager.InterAdsManagerKt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.extensions.AppExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final Context context;

    /**
     * Filled from the constructor's onFailedToLoad parameter and run when the ad is dismissed.
     */
    public final Function0 onDismissed;

    public final Function0 onClicked;

    public final ADUnitType adUnitType;

    /**
     * Passed on unchanged to loadInterAd when a reload starts; this class never invokes it.
     */
    public final Function1 nextAdCallback;

    public final Function0 onFailedToShow;

    /**
     * When false, dismissal and show failure end the chain and no further interstitial is loaded
     * here.
     */
    public final boolean shouldReload;

    public InterstitialContentCallback(
        Context context,
        ADUnitType adUnitType,
        Function0 onFailedToLoad,
        Function0 onFailedToShow,
        Function0 onClicked,
        Function1 nextAdCallback,
        boolean shouldReload
    ) {
        this.shouldReload = shouldReload;
        this.context = context;
        this.onDismissed = onFailedToLoad;
        this.adUnitType = adUnitType;
        this.nextAdCallback = nextAdCallback;
        this.onFailedToShow = onFailedToShow;
        this.onClicked = onClicked;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        Log.e("InterAd", "onAdClicked");
        if (this.onClicked != null) {
            this.onClicked.invoke();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.i(
            "InterAdsManager",
            "onAdDismissedFullScreenContent: " + this.shouldReload
        );
        // The flag is cleared before the callback runs, so code in onDismissed already sees no
        // interstitial as showing.
        AppExtensionsKt.setInterAdShowing(this.context, false);
        if (this.onDismissed != null) {
            this.onDismissed.invoke();
        }

        Log.e("InterAd", "onAdDismissedFullScreenContent");
        // The reload reuses this object's context, unit type, flag and callbacks.
        if (this.shouldReload) {
            InterAdsManagerKt.loadInterAd(
                this.context,
                this.adUnitType,
                this.shouldReload,
                this.nextAdCallback,
                this.onDismissed,
                this.onFailedToShow,
                this.onClicked
            );
        }

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError p0) {
        // The flag is cleared here too, since a failed show leaves no ad on screen.
        AppExtensionsKt.setInterAdShowing(this.context, false);
        if (this.onFailedToShow != null) {
            this.onFailedToShow.invoke();
        }

        Log.e("InterAd", "onAdFailedToShowFullScreenContent");
        if (this.shouldReload) {
            InterAdsManagerKt.loadInterAd(
                this.context,
                this.adUnitType,
                this.shouldReload,
                this.nextAdCallback,
                this.onDismissed,
                this.onFailedToShow,
                this.onClicked
            );
        }

    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        Log.e("InterAd", "onAdImpression");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.e("InterAd", "onAdShowedFullScreenContent");
    }


}
