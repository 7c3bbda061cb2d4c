package callbacks

import androidx.activity.OnBackPressedCallback
import com.example.downloader.ui.downloads.DownloadsFragment

/**
 * Back on the downloads tab leaves the tab: this callback steps aside and the press goes on to
 * the next handler (MainFragment's or the activity's).
 */
class BackPressedHandler(private val fragment: DownloadsFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        isEnabled = false
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        isEnabled = true
    }
}
