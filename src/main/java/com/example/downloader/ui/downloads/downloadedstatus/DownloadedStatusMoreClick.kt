/*
 * Handles a tap on a status row's options icon. A missing file is reported as onFileNotExist;
 * otherwise the tapped view goes to onMoreOptionClick together with a copy of the status.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.view.View

import com.example.downloader.ui.whatsapp.status.model.Status

class DownloadedStatusMoreClick(
    private val adapter: DownloadedStatusAdapter,
    private val status: Status,
): (View) -> Unit {
    override fun invoke(view: View) {
        if (!adapter.fileExists(status)) {
            adapter.listener?.onFileNotExist(status.copy())
        } else {
            adapter.listener?.onMoreOptionClick(status.copy(), view)
        }
    }
}
