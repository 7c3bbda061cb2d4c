/*
 * Toggles a download from the row's button. The item's status code decides the call: pauseDownload
 * or resumeDownload on the adapter's clickListener, each given a copy of the data.
 */
package com.example.downloader.ui.downloads.downloading

import android.util.Log
import android.view.View

import com.example.downloader.models.FileData

class DownloadingItemPauseOrResume(
    private val data: FileData,
    private val adapter: DownloadingAdapter,
) : (View) -> Unit {
    override fun invoke(view: View) {
        Log.i("DownloadingAdapter", "bind: ${data.status}")
        // Codes 0, 1 and 2 pause and codes 3 and 4 resume. Any other code, such as 5, falls into
        // the empty else, so the tap does nothing.
        when (data.status) {
            0, 1, 2 -> {
                adapter.clickListener.pauseDownload(data.copy())
            }

            3, 4 -> {
                adapter.clickListener.resumeDownload(data.copy())
            }

            else -> {}
        }
    }
}
