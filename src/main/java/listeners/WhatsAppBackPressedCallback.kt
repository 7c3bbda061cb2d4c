package listeners

import androidx.activity.OnBackPressedCallback
import app.extensions.getNavController2
import com.example.downloader.ui.whatsapp.WhatsAppFragment

/**
 * Back on the WhatsApp screen pops it, as its back arrow does.
 */
class WhatsAppBackPressedCallback(private val fragment: WhatsAppFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.activity?.getNavController2()?.popBackStack()
    }
}
