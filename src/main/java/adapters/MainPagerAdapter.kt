/*
 * Supplies ViewPager2 with a new fragment for each of three positions, and FragmentStateAdapter
 * saves and restores their state; any position other than 0 or 1 yields the player page.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.homemain.HomeMainFragment
import com.example.downloader.ui.player.PlayerFragment

/**
 * MainFragment's three pages in bottom-navigation order: 0 browser, 1 downloads, 2 player.
 */
class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * This count must match the branches of createFragment below; position 2 reaches the else
     * branch.
     */
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeMainFragment()
        1 -> DownloadsFragment()
        else -> PlayerFragment()
    }
}
