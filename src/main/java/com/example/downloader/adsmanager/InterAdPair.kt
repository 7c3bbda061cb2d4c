package com.example.downloader.adsmanager

import android.app.Activity

import androidx.annotation.Keep

import com.google.android.gms.ads.interstitial.InterstitialAd

@Keep
data class InterAdPair(
    var interAM: InterstitialAd? = null,
) {
    fun isLoaded() = interAM != null

    // The content callback set at load time reports the close, failure and click.
    fun show(activity: Activity) {
        interAM?.show(activity)
    }
}
