/*
 * Handles a tap on a downloaded-folder row by passing that file's sourceType to the adapter's
 * clickListener.onItemClicked.
 */
package com.example.downloader.ui.downloads

import android.view.View

import com.example.downloader.models.FileDownloaded

class DownloadedFoldersItemClick(
    private val adapter: DownloadedFoldersAdapter,
    private val file: FileDownloaded,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.clickListener.onItemClicked(file.sourceType)
    }
}
