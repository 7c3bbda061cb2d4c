/*
 * Forwards a tap to clickListener.onItemSelect, but only for items whose status equals 5. Taps on
 * items with any other status are ignored.
 */
package com.example.downloader.ui.downloads.downloading

import android.view.View

import com.example.downloader.models.FileData

class DownloadingItemSelect(
    private val data: FileData,
    private val adapter: DownloadingAdapter,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (data.status == 5) {
            adapter.clickListener.onItemSelect(data.copy())
        }
    }
}
