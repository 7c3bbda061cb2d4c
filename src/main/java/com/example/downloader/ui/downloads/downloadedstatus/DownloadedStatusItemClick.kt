/*
 * Handles a tap on a downloaded status row. It checks whether the file exists when the tap
 * happens, then reports onFileNotExist or onClick to the adapter's listener with a copy of the
 * status.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.view.View

import com.example.downloader.ui.whatsapp.status.model.Status

import statuslist.StatusViewHolder

class DownloadedStatusItemClick(
    private val adapter: DownloadedStatusAdapter,
    private val status: Status,
    private val holder: StatusViewHolder,
): (View) -> Unit {
    override fun invoke(view: View) {
        if (!adapter.fileExists(status)) {
            adapter.listener?.onFileNotExist(status.copy())
        } else {
            // The position is read at click time, not bind time, so it reflects moves since
            // binding and can be NO_POSITION if the row was removed.
            adapter.listener?.onClick(status.copy(), holder.absoluteAdapterPosition)
        }
    }
}
