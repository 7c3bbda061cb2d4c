package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.downloader.ui.whatsapp.status.StatusFragment

/**
 * The three pages of the WhatsApp screen: images, videos and saved, each a StatusFragment told its
 * page by the "position" argument.
 */
class WhatsAppPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = StatusFragment().apply {
        arguments = bundleOf(StatusFragment.POSITION to position)
    }
}
