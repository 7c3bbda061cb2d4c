package app.base;

import com.example.downloader.adsmanager.InterAdPair;
import com.example.downloader.ui.activities.SplashActivity;

import app.extensions.CountDownTimerPausable;

/**
 * Keeps the loading overlay up for a moment, then shows the loaded interstitial over the splash.
 * Paused and resumed with the splash, so the ad never opens while it is in the background.
 */
public final class InterAdDisplayer extends CountDownTimerPausable {
    public final SplashActivity activity;
    public final InterAdPair ad;
    public final int kind;

    public InterAdDisplayer(SplashActivity activity, InterAdPair ad, int kind) {
        super(1000L);
        this.activity = activity;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final void onFinish() {
        activity.adDisplayed = true;
        activity.setLoadingVisible(false);
        ad.show(activity);
    }

    @Override
    public final void onTick() {
    }
}
