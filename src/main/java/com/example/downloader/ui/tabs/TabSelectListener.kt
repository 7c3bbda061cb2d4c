/*
 * Click handler that passes a copy of its tab to the adapter listener's item-click callback.
 */
package com.example.downloader.ui.tabs

import android.view.View

internal class TabSelectListener(
    private val viewHolder: TabsAdapter,
    private val tab: Tab,
) : (View) -> Unit {

    override fun invoke(view: View) {
        viewHolder.clickListener.onTabItemClick(tab.copy())
    }

}
