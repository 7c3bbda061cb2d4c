package components

import com.example.downloader.ui.player.allvideos.AllVideosFragment
import com.google.android.material.tabs.TabLayout

/** Choosing the Folders tab (1) sets selectionStatus, on which the folders page reloads. */
class TabSelectionListener(private val fragment: AllVideosFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 1) fragment.viewModel.selectionStatus.value = true
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
