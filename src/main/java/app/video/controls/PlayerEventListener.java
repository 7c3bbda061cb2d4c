/*
 * Bridges ExoPlayer events to the video player fragment and its view model. Play-state changes
 * flip both play icons and restart the view model's periodic update runnable. Playback-state
 * changes retry reading an unknown mkv duration. Errors either set a flag or show a snackbar.
 * Track changes copy the player's duration and current item index into the view model and refresh
 * the layout. Three of the four handlers log failures inside a try block rather than rethrowing
 * them.
 */
package app.video.controls;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.extensions.AppExtensionsKt;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerFragment fragment;

    public PlayerEventListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        Log.i("VideoPlayerFragment", "onIsPlayingChanged: " + z);
        try {
            // Both icons take selected equal to not playing, so they always switch together.
            videoPlayerFragment.getBinding().imageViewPlay.setSelected(!z);
            videoPlayerFragment.getBinding().imageViewPlayLarge.setSelected(!z);
            if (z) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                Handler handler = viewModel.mainHandler;
                Runnable updateRunnable = viewModel.updateRunnable;
                // Removing the runnable before posting it keeps only one copy of updateRunnable
                // queued. Resetting lastSavedPosition to 0 and posting with zero delay makes the
                // first update run on the next main-loop pass.
                handler.removeCallbacks(updateRunnable);
                viewModel.lastSavedPosition = 0L;
                handler.postDelayed(updateRunnable, 0L);
            }
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onIsPlayingChanged: ", e);
        }
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int i) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        try {
            // With an empty media list there is no current entry to look up, so nothing is
            // checked.
            if (videoPlayerFragment.getViewModel().mediaFiles.isEmpty()) {
                return;
            }
            final ExoPlayer player = videoPlayerFragment.getViewModel().player;
            if (player != null) {
                // mkv files may report an unknown duration; retry after a delay
                if (player.getDuration() < 0L) {
                    VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                    // currentIndex is the one that onTracksChanged keeps in step with the player's
                    // media item index.
                    if (((FileDownloaded) viewModel.mediaFiles.get(viewModel.currentIndex)).getTitle().endsWith(".mkv")) {
                        // Each state change that sees an unknown mkv duration posts its own retry
                        // 2000 ms later on the main thread. If the duration is still unknown then,
                        // playbackPosition receives whatever getDuration returns.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // The retry re-reads the duration and refreshes the total time.
                            videoPlayerFragment.getViewModel().playbackPosition = player.getDuration();
                            videoPlayerFragment.updateLayout();
                        }, 2000L);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onPlaybackStateChanged: ", e);
        }
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException exoPlaybackException) {
        int i = exoPlaybackException.errorCode;
        Log.i("VideoPlayerFragment", "onPlayerError: code: " + i);
        Log.e("VideoPlayerFragment", "onPlayerError: ", exoPlaybackException);
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Code 4003 only sets errorOccurred for the fragment and shows no snackbar; every other
        // code shows the generic cannot-play message.
        if (i == 4003) {
            videoPlayerFragment.errorOccurred = true;
            return;
        }
        PlayerView playerView = videoPlayerFragment.getBinding().videoView;
        String string = videoPlayerFragment.getString(R.string.we_cant_play);
        AppExtensionsKt.showSnackBar(playerView, string);
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        ExoPlayer player = videoPlayerFragment.getViewModel().player;
        Integer num = null;
        // With no player, this requireNonNull throws before the try block is reached, so the catch
        // below does not handle it.
        Integer valueOf = player != null ? Integer.valueOf(player.getCurrentMediaItemIndex()) : null;
        Objects.requireNonNull(valueOf);
        Log.i("VideoPlayerFragment", "onTracksChanged: " + valueOf);
        try {
            // While the view model is preparing, duration and index are left as they are and only
            // the layout is refreshed.
            if (!videoPlayerFragment.getViewModel().isPreparing) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                ExoPlayer player2 = videoPlayerFragment.getViewModel().player;
                Long valueOf2 = player2 != null ? Long.valueOf(player2.getDuration()) : null;
                Objects.requireNonNull(valueOf2);
                // playbackPosition holds the media duration, which the forward seek in
                // GestureTapListener uses as its upper bound.
                viewModel.playbackPosition = valueOf2.longValue();
                VideoPlayerViewModel viewModel2 = videoPlayerFragment.getViewModel();
                ExoPlayer player3 = videoPlayerFragment.getViewModel().player;
                if (player3 != null) {
                    num = Integer.valueOf(player3.getCurrentMediaItemIndex());
                }
                Objects.requireNonNull(num);
                viewModel2.currentIndex = num.intValue();
            }
            // Runs on every track change, whether or not the view model is preparing.
            videoPlayerFragment.updateLayout();
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onTracksChanged: ", e);
        }
    }
}
