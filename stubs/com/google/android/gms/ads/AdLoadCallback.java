// Stand-in for the Google Mobile Ads SDK (no registry here serves it): called members only; no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Delivers the stand-in's only outcome, "no fill", to this callback on the main thread. */
    public static void deliverNoFill(AdLoadCallback<?> callback) {
        LoadAdError.noFill(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
