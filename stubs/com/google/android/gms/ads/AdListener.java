// Stand-in for the Google Mobile Ads SDK (no registry here serves it): called members only; no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
