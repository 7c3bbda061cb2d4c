/*
 * Wraps an optional loaded NativeAd and a show flag, and renders that ad into a FrameLayout. It
 * renders only when the remote-config boolean "show_native_ad" is true and isAdAllowed returns
 * false. The view is inflated at once, but it is swapped into the layout later inside a posted
 * block.
 */
package com.example.downloader.adsmanager

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.ads.NativeAdsKt.inflateNativeAdView
import app.ads.NativeAdsKt.populateNativeAdView
import app.extensions.isAdAllowed

@Keep
data class NativeAdPair(
    var nativeAM: NativeAd? = null,
    var show: Boolean = true,
) {
    /**
     * Does nothing when the switch is off, isAdAllowed is true, nativeAM is null, inflation
     * returns null, or the layout is null.
     */
    fun populate(
        context: Context,
        layoutID: Int,
        nativeAdLayout: FrameLayout?,
    ) {
        if (FirebaseRemoteConfig.getInstance().getBoolean("show_native_ad"))
            if (!isAdAllowed(context)) {
                if (nativeAM != null) {

                    val nativeAdView = inflateNativeAdView(context, layoutID)
                        ?: return
                    nativeAdLayout?.run {
                        // View.post defers the swap to the layout's UI message queue, so the gate
                        // is checked again there before any change.
                        post {
                            // the state may have changed before the posted block runs
                            if (isAdAllowed(context))
                                return@post
                            // Clearing first leaves exactly one ad view in the frame, even when
                            // populate runs repeatedly for the same layout.
                            removeAllViews()
                            populateNativeAdView(this@NativeAdPair.nativeAM!!, nativeAdView)
                            Log.d("nativeAdsManager", "Showing Native Ad")
                            addView(nativeAdView)
                            // show can only make the layout visible; when it is false, visibility
                            // is left as it was.
                            if (this@NativeAdPair.show)
                                setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
    }

    /**
     * Reports loaded whenever an ad object is held, whether or not it was ever shown.
     */
    fun isLoaded() = nativeAM != null
}
