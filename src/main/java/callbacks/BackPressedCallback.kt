package callbacks

import androidx.activity.OnBackPressedCallback
import app.extensions.getNavController2
import com.example.downloader.ui.downloads.downloading.DownloadingFragment

/**
 * Back on the downloading list goes up to the screen that opened it.
 */
class BackPressedCallback(private val fragment: DownloadingFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.activity?.getNavController2?.navigateUp()
    }
}
