/*
 * Turns one-finger vertical swipes on the player into brightness changes on the left half of the
 * screen and volume changes on the right half. It also turns a single tap into a delayed hide
 * task. onScroll measures distance from the gesture's first down event, so each call recomputes
 * the level from the fragment's brightness or volume field plus the whole distance moved so far,
 * rather than adding up steps. Results go into newBrightness or newVolume, are clamped, applied
 * and shown in the on-screen percentage controls. The other gesture callbacks only log.
 */
package app.video.controls;

import android.content.res.Resources;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import java.util.Timer;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final VideoPlayerFragment fragment;

    public SwipeGestureListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDown: e.y " + motionEvent.getY());
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Log.i("VideoPlayerFragment", "onFling: " + motionEvent);
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onLongPress: " + motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        String str = "VideoPlayerFragment";
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        try {
            Log.i(str, "onScroll: ********************");
            // A locked player or a multi-finger scroll returns false: the scroll is not consumed
            // and nothing changes.
            if (!videoPlayerFragment.isLocked) {
                if (motionEvent.getPointerCount() == 1 && motionEvent2.getPointerCount() == 1) {
                    // vertical swipe: left half changes brightness, right half changes volume
                    if (Math.abs(f) < Math.abs(f2)) {
                        int i = Resources.getSystem().getDisplayMetrics().widthPixels;
                        // Half the screen height is the full range. On a 2400-pixel-tall screen f3
                        // is 1200, so a 300-pixel swipe moves brightness by 0.25.
                        float f3 = Resources.getSystem().getDisplayMetrics().heightPixels / 2.0f;
                        float distance = Math.abs(motionEvent2.getRawY() - motionEvent.getRawY());
                        if (motionEvent.getX() < i / 2) {
                            LinearLayout linearLayout = videoPlayerFragment.getBinding().brightnessController;
                            AppExtensionsKt.makeVisible(linearLayout);
                            float change = 1.0f / f3 * distance;
                            // Dragging up, where the current raw Y is above the start, raises the
                            // level; dragging down lowers it.
                            videoPlayerFragment.newBrightness = motionEvent2.getRawY() - motionEvent.getRawY() < 0.0f
                                    ? videoPlayerFragment.brightness + change
                                    : videoPlayerFragment.brightness - change;
                            // Brightness is clamped to the range 0 to 1 before it is applied.
                            if (videoPlayerFragment.newBrightness > 1.0f) {
                                videoPlayerFragment.newBrightness = 1.0f;
                            } else if (videoPlayerFragment.newBrightness < 0.0f) {
                                videoPlayerFragment.newBrightness = 0.0f;
                            }
                            videoPlayerFragment.setScreenBrightness(videoPlayerFragment.newBrightness);
                            // The shown percent is truncated and kept at least 1, so 0.004 gives 0
                            // and is shown as 1.
                            int i2 = (int) (videoPlayerFragment.newBrightness * 100.0f);
                            if (i2 == 0) {
                                i2 = 1;
                            }
                            videoPlayerFragment.getBinding().brightnessText.setText(String.valueOf(i2));
                            videoPlayerFragment.getBinding().brightnessProgress.setProgress(i2);
                        } else {
                            LinearLayout linearLayout2 = videoPlayerFragment.getBinding().volumeController;
                            AppExtensionsKt.makeVisible(linearLayout2);
                            AudioManager audioManager = videoPlayerFragment.getAudioManager();
                            if (audioManager != null) {
                                float streamMaxVolume = audioManager.getStreamMaxVolume(3);
                                // For example, with a maximum of 10 and f3 of 1200, a 300-pixel
                                // swipe changes the volume by about 2.5 steps.
                                float change = streamMaxVolume / f3 * distance;
                                videoPlayerFragment.newVolume = motionEvent2.getRawY() - motionEvent.getRawY() < 0.0f
                                        ? videoPlayerFragment.volume + change
                                        : videoPlayerFragment.volume - change;
                                if (videoPlayerFragment.newVolume > streamMaxVolume) {
                                    videoPlayerFragment.newVolume = streamMaxVolume;
                                } else if (videoPlayerFragment.newVolume < 0.0f) {
                                    videoPlayerFragment.newVolume = 0.0f;
                                }

                                Log.i("VideoPlayerFragment", "onScroll: " + videoPlayerFragment.newVolume);
                                // The stream takes whole steps, so the value is truncated while
                                // newVolume keeps the fraction. Flags 0 asks for no system volume
                                // UI.
                                audioManager.setStreamVolume(3, (int) videoPlayerFragment.newVolume, 0);
                                // The percent is taken of the maximum: with a maximum of 10 and
                                // newVolume 4.5 the label shows 45, while the stream was set to 4.
                                int i3 = (int) (videoPlayerFragment.newVolume * (100.0f / streamMaxVolume));
                                videoPlayerFragment.getBinding().volumeText.setText(String.valueOf(i3));
                                videoPlayerFragment.getBinding().volumeProgress.setProgress(i3);
                            }
                        }
                    }
                    // Returns true for any single-finger scroll while unlocked, including
                    // horizontal ones that change nothing.
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            // Any failure is logged and the scroll is still reported as handled.
            Log.e(str, "onScroll: Error: " + e.getLocalizedMessage());
            return true;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onShowPress: " + motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onSingleTapUp: " + motionEvent);
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Each tap replaces the previous timer, so only the last tap schedules the hide task.
        Timer timer = videoPlayerFragment.singleTapTimer;
        if (timer != null) {
            timer.cancel();
        }
        videoPlayerFragment.singleTapTimer = new Timer();
        Timer timer2 = videoPlayerFragment.singleTapTimer;
        if (timer2 != null) {
            // Waiting one double-tap timeout lets GestureTapListener.onDoubleTap cancel this timer
            // when a second tap follows, so a double tap only seeks.
            timer2.schedule(new HideTask(videoPlayerFragment, 2), (long) ViewConfiguration.getDoubleTapTimeout());
        }
        return true;
    }
}
