/*
 * Sends each pending FileData to DownloadService as a RESUME intent started with startService. A
 * null context ends the whole loop, while a null activity skips only that item.
 */
package com.example.downloader.ui.homemain

import android.content.Intent
import android.util.Log
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData

internal class PendingDownloadsRestarterLegacy(private val fragment: HomeMainFragment) : (List<FileData>) -> Unit {

    override fun invoke(pending: List<FileData>) {
        Log.i(HomeMainFragment.TAG, "onViewCreated: restarting pending downloads")
        for (data in pending) {
            val context = fragment.context ?: return
            val intent = Intent(context, DownloadService::class.java)
            intent.action = "RESUME"
            intent.putExtra("data", data)

            fragment.activity?.startService(intent)
        }
    }
}
