package app.base;

import com.example.downloader.adsmanager.InterAdPair;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.activities.SplashActivity;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import app.extensions.CountDownTimerPausable;

/**
 * Keeps the loading overlay up for a moment, then shows the loaded interstitial. Kind 0 runs over
 * the splash, kind 1 over the video player; each owner pauses and resumes it with its own
 * lifecycle, so the ad never opens while it is in the background.
 */
public final class InterAdDisplayer extends CountDownTimerPausable {
    public final Object owner;
    public final InterAdPair ad;
    public final int kind;

    public InterAdDisplayer(SplashActivity activity, InterAdPair ad, int kind) {
        super(1000L);
        this.owner = activity;
        this.ad = ad;
        this.kind = kind;
    }

    public InterAdDisplayer(VideoPlayerFragment fragment, InterAdPair ad) {
        super(1000L);
        this.owner = fragment;
        this.ad = ad;
        this.kind = 1;
    }

    @Override
    public final void onFinish() {
        if (kind == 0) {
            SplashActivity activity = (SplashActivity) owner;
            activity.adDisplayed = true;
            activity.setLoadingVisible(false);
            ad.show(activity);
            return;
        }
        VideoPlayerFragment fragment = (VideoPlayerFragment) owner;
        fragment.setAdTimerStarted(false);
        fragment.setAdTimerCompleted(true);
        if (fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.setFullScreen(false);
            if (fragment.getShouldShowInterAd()) ad.show(activity);
        }
    }

    @Override
    public final void onTick() {
        if (kind == 1) {
            VideoPlayerFragment fragment = (VideoPlayerFragment) owner;
            fragment.setAdTimerStarted(true);
            fragment.setAdTimerCompleted(false);
        }
    }
}
