/*
 * Pinch-zoom for the video view. While scaling, the fragment's scaleFactor is multiplied by each
 * step's factor, clamped, applied to both axes and shown as a percentage label. Starting a pinch
 * cancels any pending zoom timer and hides the system UI and the brightness and volume panels.
 * Ending a pinch schedules HideTask index 0 one second later.
 */
package app.video.controls;

import android.util.Log;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import java.util.Timer;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final VideoPlayerFragment fragment;

    public ZoomGestureListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // The scale carries over across gestures and stays between 0.5 and 6; for example, 5.0 *
        // 1.5 = 7.5 is capped at 6.0.
        videoPlayerFragment.scaleFactor = Math.max(0.5f, Math.min(videoPlayerFragment.scaleFactor * scaleGestureDetector.getScaleFactor(), 6.0f));
        Log.i("VideoPlayerFragment", "onScale:scaleFactor " + videoPlayerFragment.scaleFactor);
        videoPlayerFragment.getBinding().videoView.setScaleX(videoPlayerFragment.scaleFactor);
        videoPlayerFragment.getBinding().videoView.setScaleY(videoPlayerFragment.scaleFactor);
        // The label shows the truncated percent, so a scale of 1.257 shows 125%.
        videoPlayerFragment.getBinding().textViewZoom.setText(((int) (videoPlayerFragment.scaleFactor * 100)) + "%");
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Cancelling here stops a task scheduled by an earlier pinch from firing in the middle of
        // this one.
        Timer timer = videoPlayerFragment.hideZoomTimer;
        if (timer != null) {
            timer.cancel();
        }
        videoPlayerFragment.hideSystemUi();
        LinearLayout linearLayout = videoPlayerFragment.getBinding().brightnessController;
        AppExtensionsKt.hide(linearLayout);
        LinearLayout linearLayout2 = videoPlayerFragment.getBinding().volumeController;
        AppExtensionsKt.hide(linearLayout2);
        TextView textView = videoPlayerFragment.getBinding().textViewZoom;
        AppExtensionsKt.makeVisible(textView);
        // The base class returns true, which lets the detector go on to deliver onScale.
        return super.onScaleBegin(scaleGestureDetector);
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        Timer timer = videoPlayerFragment.hideZoomTimer;
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is created each time.
        videoPlayerFragment.hideZoomTimer = new Timer();
        Timer timer2 = videoPlayerFragment.hideZoomTimer;
        if (timer2 != null) {
            timer2.schedule(new HideTask(videoPlayerFragment, 0), 1000L);
        }
        super.onScaleEnd(scaleGestureDetector);
    }
}
