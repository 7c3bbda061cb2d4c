package components

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.extensions.StorageConstants
import com.example.downloader.ui.player.allvideos.AllVideosFragment

/** Back on All videos releases the click lock and returns to the previous screen. */
class BackPressedCallback(private val fragment: AllVideosFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        StorageConstants.isSavingEnabled = false
        fragment.findNavController().popBackStack()
    }
}
