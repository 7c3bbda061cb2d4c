package adloaders

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The AdMob native-ad listener: hands a loaded ad to onLoaded, unless the activity that asked for
 * it (to inflate layoutId) is already gone, in which case onFailed runs instead.
 */
fun onAdAdmobLoaded(
    layoutId: Int,
    context: Context,
    onLoaded: (NativeAd) -> Unit,
    onFailed: (() -> Unit)?,
) = NativeAd.OnNativeAdLoadedListener { ad ->
    if ((context as? Activity)?.isDestroyed == true) {
        Log.d("nativeAdsManager", "onNativeAdLoaded after the activity was destroyed: $layoutId")
        ad.destroy()
        onFailed?.invoke()
        return@OnNativeAdLoadedListener
    }
    Log.d("nativeAdsManager", "onNativeAdLoaded")
    onLoaded(ad)
}
