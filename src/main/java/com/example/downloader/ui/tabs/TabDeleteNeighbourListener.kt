/*
 * Click handler for a tab's delete control: it picks the tab next to the deleted one in the
 * adapter's current list and passes copies of both tabs to the adapter's click listener.
 */
package com.example.downloader.ui.tabs

import android.util.Log
import android.view.View
import tabsui.TabsViewHolder

internal class TabDeleteNeighbourListener(
    private val viewHolder: TabsAdapter,
    private val holder: TabsViewHolder,
    private val tab: Tab,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // With a single tab there is no neighbour to hand over to, so the click does nothing.
        if (viewHolder.currentList.size != 1) {
            Log.i("TabsAdapter", "bind: ${holder.absoluteAdapterPosition}")
            // The first tab hands over to the next one, every other tab to the previous one
            val positionOfNeighbour =
                if (holder.absoluteAdapterPosition != 0)
                    holder.absoluteAdapterPosition - 1 else holder.absoluteAdapterPosition + 1
            if (viewHolder.currentList.size != positionOfNeighbour && positionOfNeighbour >= 0) {
                val neighbourTab = viewHolder.currentList[positionOfNeighbour] as Tab
                viewHolder.clickListener.onDeleteClick(
                    tab.copy(),
                    neighbourTab.copy()
                )
            }
        }
    }

}
