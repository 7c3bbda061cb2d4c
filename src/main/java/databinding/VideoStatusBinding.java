/*
 * Holds the views of the video status page: a media3 PlayerView for playback plus an overlay with
 * previous, play and next buttons, a seek bar, and current-time and total-time labels. The
 * constructor stores the nine views, and the root stays private, reachable only through getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_view_status_video, looked up by ViewStatusVideoFragment.
 */
public final class VideoStatusBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageViewNext;
    public final ImageView imageViewPlay;
    public final ImageView imageViewPrevious;
    public final ConstraintLayout playerControls;
    /**
     * A plain SeekBar, not a media3 time bar, so nothing in this class ties its position to
     * videoView. Whoever binds it must both move it and read it.
     */
    public final SeekBar seekBar;
    public final TextView textViewCurrentTime;
    public final TextView textViewTotalTime;
    public final PlayerView videoView;

    public VideoStatusBinding(ConstraintLayout rootView, ImageView imageViewNext, ImageView imageViewPlay,
                              ImageView imageViewPrevious, ConstraintLayout playerControls, SeekBar seekBar,
                              TextView textViewCurrentTime, TextView textViewTotalTime, PlayerView videoView) {
        this.rootView = rootView;
        this.imageViewNext = imageViewNext;
        this.imageViewPlay = imageViewPlay;
        this.imageViewPrevious = imageViewPrevious;
        this.playerControls = playerControls;
        this.seekBar = seekBar;
        this.textViewCurrentTime = textViewCurrentTime;
        this.textViewTotalTime = textViewTotalTime;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
