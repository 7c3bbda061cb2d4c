/*
 * Timer task that moves from the Timer's background thread back to the UI thread. Each run posts a
 * UiVisibilityTask to the fragment's activity, with a mode chosen from the index fixed at
 * construction. If the fragment has no activity, the run does nothing.
 */
package app.video.controls;

import android.app.Activity;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import java.util.TimerTask;

public final class HideTask extends TimerTask {
    public static final int DEFAULT_KIND = 0;
    public final int index;
    public final VideoPlayerFragment fragment;

    public HideTask(VideoPlayerFragment videoPlayerFragment, int i) {
        this.index = i;
        this.fragment = videoPlayerFragment;
    }

    /**
     * Index 0 posts mode 1, index 1 posts mode 2, and any other index posts mode 3.
     * ZoomGestureListener schedules index 0 and SwipeGestureListener schedules index 2.
     */
    @Override public final void run() {
        int i = this.index;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        switch (i) {
            case 0:
                // runOnUiThread is needed because TimerTask.run executes on the Timer thread,
                // where views must not be touched.
                Activity activity = videoPlayerFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new UiVisibilityTask(videoPlayerFragment, 1));
                    return;
                }
                return;
            case 1:
                // This is the only branch that catches exceptions, and it prints them instead of
                // letting them end the Timer thread.
                try {
                    Activity activity2 = videoPlayerFragment.getActivity();
                    if (activity2 != null) {
                        activity2.runOnUiThread(new UiVisibilityTask(videoPlayerFragment, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Activity activity3 = videoPlayerFragment.getActivity();
                if (activity3 != null) {
                    activity3.runOnUiThread(new UiVisibilityTask(videoPlayerFragment, 3));
                    return;
                }
                return;
        }
    }
}
