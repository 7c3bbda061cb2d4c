/*
 * Receiver that resets the fragment's volume field to the current stream volume on each broadcast
 * it gets, so the next swipe starts from the real level. The intent is not read, and with no audio
 * manager the field drops to 0.
 */
package app.video.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public final VideoPlayerFragment fragment;

    public VolumeChangeReceiver(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Log.i("VideoPlayerFragment", "onReceive: ");
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        AudioManager audioManager = videoPlayerFragment.getAudioManager();
        videoPlayerFragment.volume = audioManager != null ? (float) audioManager.getStreamVolume(3) : 0.0f;
    }
}
