/*
 * One click listener class serves all the player control buttons. Each instance carries an action
 * code fixed at construction, and onClick forwards the click and its view to the matching static
 * handler on the fragment.
 */
package app.video.controls;

import android.view.View;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerFragment fragment;

    /**
     * Action codes: 0 info, 1 screenshot, 2 forward, 3 play/pause, 4 previous, 5 next, 6 unlock, 7
     * lock, and any other value rotates.
     */
    public ControlClickListener(VideoPlayerFragment videoPlayerFragment, int i) {
        this.action = i;
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // action selects which player control handler runs
        switch (i) {
            case 0:
                VideoPlayerFragment.onInfoClick(videoPlayerFragment, view);
                return;
            case 1:
                VideoPlayerFragment.takeScreenshotClick(videoPlayerFragment, view);
                return;
            case 2:
                VideoPlayerFragment.onForwardClick(videoPlayerFragment, view);
                return;
            case 3:
                VideoPlayerFragment.onPlayPauseClick(videoPlayerFragment, view);
                return;
            case 4:
                VideoPlayerFragment.onPreviousClick(videoPlayerFragment, view);
                return;
            case 5:
                VideoPlayerFragment.onNextClick(videoPlayerFragment, view);
                return;
            case 6:
                VideoPlayerFragment.onUnlockClick(videoPlayerFragment, view);
                return;
            case 7:
                VideoPlayerFragment.onLockClick(videoPlayerFragment, view);
                return;
            // Any code outside 0 to 7, such as 8 or -1, lands here, so an unknown code rotates
            // instead of throwing.
            default:
                VideoPlayerFragment.onRotateClick(videoPlayerFragment, view);
                return;
        }
    }
}
