package com.example.downloader.adsmanager

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import app.ads.InterstitialLoadCallback

/**
 * Requests one interstitial for the placement. The loaded ad reaches onInterAdLoaded wrapped in an
 * InterAdPair; when isFirstRequest is true each closed or failed ad starts the next request.
 */
fun loadInterAd(
    context: Context,
    adKeyName: ADUnitType,
    isFirstRequest: Boolean,
    onInterAdLoaded: ((InterAdPair) -> Unit)?,
    onInterAdClosed: (() -> Unit)?,
    onInterAdFailed: (() -> Unit)?,
    onInterAdClicked: (() -> Unit)?,
) {
    Log.d("InterAdsManager", "loadInterAd: reload=$isFirstRequest")
    InterstitialAd.load(
        context,
        context.getString(adKeyName.adUnitIDAM),
        AdRequest.Builder().build(),
        InterstitialLoadCallback(context, adKeyName, onInterAdFailed, onInterAdClosed, onInterAdClicked, onInterAdLoaded, isFirstRequest),
    )
}
