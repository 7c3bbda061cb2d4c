package com.example.downloader.ui.homemain

import android.app.ServiceStartNotAllowedException
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData

/**
 * Sends one RESUME intent per pending file. Files are skipped once the fragment has no activity.
 */
internal class PendingDownloadsRestarter(private val fragment: HomeMainFragment) : (List<FileData>) -> Unit {

    override fun invoke(pending: List<FileData>) {
        Log.i(HomeMainFragment.TAG, "onViewCreated: restarting pending downloads")
        for (data in pending) {
            val intent = Intent(fragment.activity ?: continue, DownloadService::class.java)
            intent.action = "RESUME"
            intent.putExtra("data", data)

            // A service started this way must call startForeground soon after it starts. From
            // Android 12 on, the start is refused while the app is in the background; the refusal
            // is logged and dropped.
            try {
                fragment.activity?.let { ContextCompat.startForegroundService(it, intent) }
            } catch (e: ServiceStartNotAllowedException) {
                Log.i(HomeMainFragment.TAG, "Service Error: " + e.localizedMessage)
            }
        }
    }
}
