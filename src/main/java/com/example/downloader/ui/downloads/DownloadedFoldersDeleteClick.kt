/*
 * Handles a tap on a downloaded-folder row's delete control by passing the row file's sourceType
 * to the adapter's clickListener.onDeleteClick.
 */
package com.example.downloader.ui.downloads

import android.view.View

import com.example.downloader.models.FileDownloaded

class DownloadedFoldersDeleteClick(
    private val adapter: DownloadedFoldersAdapter,
    private val file: FileDownloaded,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.clickListener.onDeleteClick(file.sourceType)
    }
}
