package i7

import androidx.activity.OnBackPressedCallback
import com.example.downloader.ui.language.LanguageFragment

/**
 * Back on the language screen goes back through the fragment's navigateBack.
 */
class BackPressHandler(private val fragment: LanguageFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.navigateBack()
    }
}
