package listeners

import android.util.Log
import com.example.downloader.ui.whatsapp.WhatsAppFragment
import com.google.android.material.tabs.TabLayout

/**
 * Tab changes of the WhatsApp screen; the pager itself follows the tabs through the mediator.
 */
class WhatsAppTabSelectedListener(private val fragment: WhatsAppFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        Log.i("WhatsAppFragment", "onTabSelected: ${tab?.position}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
