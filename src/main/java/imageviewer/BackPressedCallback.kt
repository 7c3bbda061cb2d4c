package imageviewer

import androidx.activity.OnBackPressedCallback
import com.example.downloader.ui.imageview.ImageViewFragment

/** Back in the viewer leaves it through the fragment's navigateBack. */
class BackPressedCallback(private val fragment: ImageViewFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.navigateBack()
    }
}
