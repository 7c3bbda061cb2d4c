/*
 * Does one of two things on a tap, depending on the status. Items with status 5 are selected, and
 * every other status cancels the download, so a tap always triggers one action.
 */
package com.example.downloader.ui.downloads.downloading

import android.view.View

import com.example.downloader.models.FileData

class DownloadingItemSelectOrCancel(
    private val data: FileData,
    private val adapter: DownloadingAdapter,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (data.status == 5) {
            adapter.clickListener.onItemSelect(data.copy())
        } else {
            adapter.clickListener.cancelDownload(data.copy())
        }
    }
}
