/*
 * Runs one action on the video player screen chosen by taskId: 2 hides the system UI, 1 hides the
 * zoom label, 0 leaves full screen and navigates back, and any other id toggles the system UI
 * according to isSystemUIHidden.
 */
package app.video.controls

import android.util.Log
import app.extensions.hide
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.videoplayer.VideoPlayerFragment

class UiVisibilityTask(private val fragment:VideoPlayerFragment, private val taskId:Int) : Runnable  {
    override fun run() {
        when (taskId) {
            2 -> {
                fragment.hideSystemUi()
            }
            1->  fragment.binding.textViewZoom.hide()
            0->  {
                (fragment.activity as? MainActivity)?.setFullScreen(false)
                fragment.navigateBack()
            }
            else -> {
                Log.i("VideoPlayerFragment", "run: isSystemUIHidden ${fragment.isSystemUIHidden}")
                if (fragment.isSystemUIHidden) {
                    fragment.showSystemUi()
                } else {
                    fragment.hideSystemUi()

                }
            }
        }

    }

}
