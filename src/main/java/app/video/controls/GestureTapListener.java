/*
 * Handles double taps on the player. When the player is unlocked, a double tap cancels the pending
 * single-tap timer and seeks the shared ExoPlayer ten seconds back or forward depending on which
 * half of the screen was tapped. It then publishes the new position to the view model's flow and
 * plays a seek animation. Double-tap events and confirmed single taps are only logged and reported
 * as handled.
 */
package app.video.controls;

import android.content.res.Resources;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;

import java.util.Timer;

public final class GestureTapListener implements GestureDetector.OnDoubleTapListener {
    public final VideoPlayerFragment fragment;

    public GestureTapListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDoubleTap: " + motionEvent.getX());
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // When the player is locked, returning false leaves the double tap unconsumed and no seek
        // happens.
        if (videoPlayerFragment.isLocked) {
            return false;
        }
        // This cancels the timer that SwipeGestureListener.onSingleTapUp starts, so the single-tap
        // hide task does not also run for the first tap of this double tap.
        Timer timer = videoPlayerFragment.singleTapTimer;
        if (timer != null) {
            timer.cancel();
        }
        // The width comes from the system display metrics, so the split is at the screen midpoint;
        // on a 1080-pixel screen, for example, x below 540 seeks back.
        int i = Resources.getSystem().getDisplayMetrics().widthPixels;
        VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
        ExoPlayer player = viewModel.player;
        if (player != null) {
            // left half seeks back 10 s, right half seeks forward 10 s
            if (motionEvent.getX() < i / 2) {
                long position = player.getCurrentPosition() - 10000;
                player.seekTo(position);
                // Only the published value is floored at 0: at 4000 ms the seek target is -6000,
                // but the flow receives 0.
                viewModel.positionFlow.setValue(position < 0 ? 0 : position);
                LinearLayout linearLayout = videoPlayerFragment.getBinding().seekBackward;
                videoPlayerFragment.showAnimationView(linearLayout);
            } else {
                long position2 = player.getCurrentPosition() + 10000;
                player.seekTo(position2);
                // The published value is capped at playbackPosition, which PlayerEventListener
                // fills with the media duration.
                viewModel.positionFlow.setValue(position2 > viewModel.playbackPosition ? viewModel.playbackPosition : position2);
                LinearLayout linearLayout2 = videoPlayerFragment.getBinding().seekForward;
                videoPlayerFragment.showAnimationView(linearLayout2);
            }
        }
        // Returns true even when there is no player, so the tap still counts as handled.
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDoubleTapEvent: " + motionEvent);
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onSingleTapConfirmed: " + motionEvent);
        return true;
    }
}
