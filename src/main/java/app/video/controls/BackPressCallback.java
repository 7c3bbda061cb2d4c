/*
 * Intercepts the system back press for the video player. The callback starts enabled, so while it
 * is registered it consumes each back press. In full screen it does nothing; otherwise it hands
 * off to the fragment's ad check.
 */
package app.video.controls;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final VideoPlayerFragment fragment;

    public BackPressCallback(VideoPlayerFragment videoPlayerFragment) {
        super(true);
        this.fragment = videoPlayerFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        Function1 resultCallback = MainActivity.Companion.getStatusCallback();
        if (MainActivity.isFullScreen) {
            return;
        }
        this.fragment.checkAndShowMediaPlayAd();
    }
}
