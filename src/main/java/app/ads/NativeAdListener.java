/*
 * Listens to a native ad's lifecycle. A failed load logs its error code and message and runs
 * onFailedToLoad. An impression runs onImpression, and a successful load only logs.
 */
package app.ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.extensions.AppExtensionsKt;
import kotlin.jvm.functions.Function0;

public final class NativeAdListener extends AdListener {

    /**
     * May be null; it is checked before each call.
     */
    public final Function0 onFailedToLoad;

    public final FrameLayout adContainer;

    /**
     * May be null; it runs after the base handler on every impression event.
     */
    public final Function0 onImpression;

    public NativeAdListener(Function0 onFailedToLoad, Function0 onImpression) {
        this.onFailedToLoad = onFailedToLoad;
        this.adContainer = null;
        this.onImpression = onImpression;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        // The same code and message are logged twice, under two tags and at two levels.
        Log.e("onADFailed AM", p0.getCode() + ", " + p0.getMessage());
        if (this.onFailedToLoad != null) {
            this.onFailedToLoad.invoke();
        }

        if (this.adContainer != null) {
            AppExtensionsKt.hide(this.adContainer);
        }

        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
        }

        Log.d("nativeAdsManager", "onAdFailedToLoad : " + p0.getCode() + ", " + p0.getMessage());
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if (this.onImpression != null) {
            this.onImpression.invoke();
        }

    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        Log.d("nativeAdsManager", "onAdLoaded");
    }
}
