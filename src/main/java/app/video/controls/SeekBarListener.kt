/*
 * Binds a seek bar to video playback for two screens: supplier 0 drives the player screen, and any
 * other value drives the status video screen. The bar is read as a percentage, so every position
 * is progress × duration / 100. A drag sets a tracking flag, and on the player screen
 * UiUpdateCallback stops moving the bar while it is set. Release clears the flag and seeks.
 */
package app.video.controls

import android.util.Log
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.fragment.app.Fragment
import com.example.downloader.ui.videoplayer.VideoPlayerFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment
import app.extensions.formatDuration

class SeekBarListener(private val fragment: Fragment, private val supplier:Int) : OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (supplier==0) {
            with(fragment as VideoPlayerFragment) {
                    // Only the time label follows the thumb here, e.g. 50 on a 90000 ms duration
                    // shows 45000 ms; the player itself seeks only on release.
                    val duration: Long = progress * (fragment.viewModel.duration) / 100
                    fragment.binding.textViewPosition.text = duration.formatDuration()
            }
        } else{
            with(fragment as ViewStatusVideoFragment) {
                    val duration: Long = progress * (fragment.totalTime) / 100
                    fragment.binding.textViewCurrentTime.text = duration.formatDuration()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (supplier==0) {
            with(fragment as VideoPlayerFragment)
            {
                    fragment.trackingStart = true
                    fragment.showSystemUi(false)
            }
        } else {
            (fragment as ViewStatusVideoFragment).trackingStarted = true
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (supplier==0) {
            with(fragment as VideoPlayerFragment) {
                    fragment.trackingStart = false
                    fragment.showSystemUi()
                    // Nothing happens if the seek bar or player is null; otherwise the player and
                    // viewModel.seekPosition get the same position.
                    val progress = seekBar?.progress
                    progress?.let {
                        Log.i("VideoPlayerFragment", "onStopTrackingTouch: $progress")
                        val player = fragment.viewModel.player
                        player?.let {
                            val duration = fragment.viewModel.duration
                            it.seekTo((progress) * (duration) / 100)
                            fragment.viewModel.seekPosition.value = progress * duration / 100
                        }
                    }
            }

        } else {
            with(fragment as ViewStatusVideoFragment) {
                fragment.trackingStarted = false
                val progress = seekBar?.progress
                progress?.let {
                    Log.i("ViewStatusVideoFragment", "onStopTrackingTouch: $progress")
                    fragment.player?.let {
                        val duration = fragment.totalTime
                        it.seekTo((progress) * (duration) / 100)
                        // The controls are redrawn with the new position right after the seek,
                        // using the same percentage formula.
                        fragment.updateControls((progress) * fragment.totalTime / 100)
                    }
                }
            }


        }
    }
    
}
