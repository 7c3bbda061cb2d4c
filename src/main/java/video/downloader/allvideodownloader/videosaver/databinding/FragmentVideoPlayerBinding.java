/*
 * Gives the video player screen typed access to its views: the media3 PlayerView, the control
 * overlay with its top bar, seek row and playback buttons, the brightness and volume indicators,
 * the seek-gesture areas and an ad frame. inflate builds the layout and passes it to bind, and the
 * private constructor casts the root and looks up every child once by id. The binding only stores
 * references; it sets no listeners, player or state, so everything it exposes starts exactly as
 * the layout defines it.
 */
package video.downloader.allvideodownloader.videosaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/** Binding of fragment_video_player.xml: the root and the views the code looks up. */
public final class FragmentVideoPlayerBinding implements ViewBinding {
    /**
     * Three distinct ConstraintLayouts: root is the whole screen, videoPlayerContainerLayout and
     * controllersParent are children found by id, so hiding controllersParent leaves the video
     * itself in place.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * PlayerView draws a media3 player's output; the binding holds the view only and attaches no
     * player to it.
     */
    public final androidx.media3.ui.PlayerView videoView;
    public final androidx.constraintlayout.widget.ConstraintLayout videoPlayerContainerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout controllersParent;
    /**
     * Top bar: back, title and two actions; their behaviour lives in whatever code sets their
     * listeners, not here.
     */
    public final android.widget.ImageView imageViewBack;
    public final android.widget.TextView textViewTitle;
    public final android.widget.ImageView imageViewInfo;
    public final android.widget.ImageView imageViewCapture;
    /**
     * Two separate play views exist, imageViewPlayLarge and imageViewPlay, so code that switches
     * the play icon has to update each one it uses.
     */
    public final android.widget.ImageView imageViewPlayLarge;
    /**
     * Seek row: textViewPosition and textViewTotalTime flank the SeekBar, which holds the position
     * as an int progress between zero and its max.
     */
    public final android.widget.TextView textViewPosition;
    public final android.widget.SeekBar seekBar;
    public final android.widget.TextView textViewTotalTime;
    /**
     * imageViewLock and imageViewUnLock are separate views, each with its own visibility, rather
     * than one view that toggles.
     */
    public final android.widget.ImageView imageViewLock;
    public final android.widget.ImageView imageViewPrevious;
    public final android.widget.ImageView imageViewPlay;
    public final android.widget.ImageView imageViewNext;
    public final android.widget.ImageView imageViewRotate;
    public final android.widget.ImageView imageViewUnLock;
    public final android.widget.TextView textViewZoom;
    /**
     * Brightness and volume each have a LinearLayout container holding a text label and a
     * ProgressBar, so showing or hiding the container covers both of its children.
     */
    public final android.widget.LinearLayout brightnessController;
    public final android.widget.TextView brightnessText;
    public final android.widget.ProgressBar brightnessProgress;
    public final android.widget.LinearLayout volumeController;
    public final android.widget.TextView volumeText;
    public final android.widget.ProgressBar volumeProgress;
    /**
     * seekBackward and seekForward are layouts, not buttons, so any tap or gesture handling must
     * be attached to them by the caller.
     */
    public final android.widget.LinearLayout seekBackward;
    public final android.widget.LinearLayout seekForward;
    public final android.widget.FrameLayout adNativeFrame;

    /**
     * Every lookup is cast to its declared type; a view whose type changes in the layout makes
     * construction throw ClassCastException instead of failing later.
     */
    private FragmentVideoPlayerBinding(View rootView) {
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.videoView = (androidx.media3.ui.PlayerView) rootView.findViewById(R.id.videoView);
        this.videoPlayerContainerLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.videoPlayerContainerLayout);
        this.controllersParent = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.controllersParent);
        this.imageViewBack = (android.widget.ImageView) rootView.findViewById(R.id.imageViewBack);
        this.textViewTitle = (android.widget.TextView) rootView.findViewById(R.id.textViewTitle);
        this.imageViewInfo = (android.widget.ImageView) rootView.findViewById(R.id.imageViewInfo);
        this.imageViewCapture = (android.widget.ImageView) rootView.findViewById(R.id.imageViewCapture);
        this.imageViewPlayLarge = (android.widget.ImageView) rootView.findViewById(R.id.imageViewPlayLarge);
        this.textViewPosition = (android.widget.TextView) rootView.findViewById(R.id.textViewPosition);
        this.seekBar = (android.widget.SeekBar) rootView.findViewById(R.id.seekBar);
        this.textViewTotalTime = (android.widget.TextView) rootView.findViewById(R.id.textViewTotalTime);
        this.imageViewLock = (android.widget.ImageView) rootView.findViewById(R.id.imageViewLock);
        this.imageViewPrevious = (android.widget.ImageView) rootView.findViewById(R.id.imageViewPrevious);
        this.imageViewPlay = (android.widget.ImageView) rootView.findViewById(R.id.imageViewPlay);
        this.imageViewNext = (android.widget.ImageView) rootView.findViewById(R.id.imageViewNext);
        this.imageViewRotate = (android.widget.ImageView) rootView.findViewById(R.id.imageViewRotate);
        this.imageViewUnLock = (android.widget.ImageView) rootView.findViewById(R.id.imageViewUnLock);
        this.textViewZoom = (android.widget.TextView) rootView.findViewById(R.id.textViewZoom);
        this.brightnessController = (android.widget.LinearLayout) rootView.findViewById(R.id.brightnessController);
        this.brightnessText = (android.widget.TextView) rootView.findViewById(R.id.brightnessText);
        this.brightnessProgress = (android.widget.ProgressBar) rootView.findViewById(R.id.brightnessProgress);
        this.volumeController = (android.widget.LinearLayout) rootView.findViewById(R.id.volumeController);
        this.volumeText = (android.widget.TextView) rootView.findViewById(R.id.volumeText);
        this.volumeProgress = (android.widget.ProgressBar) rootView.findViewById(R.id.volumeProgress);
        this.seekBackward = (android.widget.LinearLayout) rootView.findViewById(R.id.seekBackward);
        this.seekForward = (android.widget.LinearLayout) rootView.findViewById(R.id.seekForward);
        this.adNativeFrame = (android.widget.FrameLayout) rootView.findViewById(R.id.adNativeFrame);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * bind expects the root of fragment_video_player, for example the view a fragment already
     * inflated, and performs every lookup at once.
     */
    public static FragmentVideoPlayerBinding bind(View view) {
        return new FragmentVideoPlayerBinding(view);
    }

    /**
     * With attach false the returned view is the layout's own root, so bind casts that root;
     * parent only lends layout parameters.
     */
    public static FragmentVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_video_player, parent, attach));
    }
}
