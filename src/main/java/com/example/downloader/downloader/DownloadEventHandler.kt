/*
 * Turns download lifecycle callbacks into notification updates, database writes and queue advances
 * on the owning DownloadService. Each handler reads and changes the service's state: its
 * notification layout and builder, its list of current ids, its coroutine scope and shared static
 * flags. Completion and failure both drop the id from the current set and call startNextPending,
 * so the next queued download can begin. Completion also stops the service once no ids remain.
 */
package com.example.downloader.downloader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.extensions.formatFileSize
import app.extensions.scanMediaFiles
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.downloader.models.FileData
import com.example.downloader.utils.Utils
import kotlinx.coroutines.launch
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R

class DownloadEventHandler(@JvmField val service: DownloadService) {
    companion object {
        @JvmStatic
        fun onResume(fileData: FileData) {
            Log.d("DownloadService", "onResume: ")
        }
    }

    fun onDownloadComplete(fileData: FileData) {
        // Every handler force-unwraps id, so a FileData without an id throws NullPointerException
        // before any notification or database work.
        val fileId = fileData.id!!
        Log.i("DownloadService", "onDownloadComplete: $fileId")

        val currentVideo = fileData

        // Cancels any notification posted under the raw file id. The completed notification below
        // uses fileId + 50, so it is not removed here.
        NotificationManagerCompat.from(service).cancel(null, fileId)


        // Both database writes run as separate coroutines in serviceScope, and this method goes on
        // without waiting for either.
        service.serviceScope.launch {
            service.deleteDownloadingVideoFromDb(
                fileId
            )
        }
        service.serviceScope.launch {
            service.insertDownloadedVideoInDb(
                fileData
            )
        }
        // Scanning runs unless the "scan_file" preference has been set to false.
        if (PreferenceStore.getInstance(service).getBoolean("scan_file", true)) {
            // The path is filePath and title joined with no separator, so filePath must already
            // end with one, e.g. "Movies/" + "clip.mp4".
            service.applicationContext.scanMediaFiles(
                listOf(currentVideo.filePath + currentVideo.title)
            )
        }
        // Publishes the finished record through the shared downloadProgress holder so its
        // observers see the final state.
        Utils.downloadProgress.value = currentVideo

        val fileName = currentVideo.title
        val sizeStr = service.getString(
            R.string.notification_size,
            formatFileSize(currentVideo.size)
        )
        // These three remote-view updates fill the custom layout before it is attached to the
        // builder below.
        service.downloadedLayout.setTextViewText(
            R.id.textViewTitle,
            fileName
        )
        service.downloadedLayout.setTextViewText(
            R.id.textViewSize,
            sizeStr
        )
        service.downloadedLayout.setImageViewResource(
            R.id.imageViewIcon,
            R.drawable.ic_logo
        )

        service.downloadedNotificationBuilder.setCustomContentView(
            service.downloadedLayout)
        service.downloadedNotificationBuilder.setContentTitle(
                fileName
            )
        service.downloadedNotificationBuilder.setContentText(
                service.getString(R.string.completed)
            )

        if (ContextCompat.checkSelfPermission(
                service, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The offset keeps the completed notification apart from the progress one: file id 7
            // is cancelled as 7 and posted as 57. Without the permission grant nothing is posted,
            // but the rest of completion still runs.
            NotificationManagerCompat.from(service).notify(
                fileId + 50,
                service.downloadedNotificationBuilder.build()
            )
        }
        service.removeCurrentVideo(fileId)
        // Records the finished id in the shared static cancelledIds collection.
        DownloadService.cancelledIds.add(fileId)
        // Only when no downloads remain current does the service stop, reset serviceRunning and
        // clear cancelledIds. startNextPending is called afterwards in either case.
        if (service.currentIds.isEmpty()) {
            service.stopSelf()
            DownloadService.serviceRunning = false
            DownloadService.cancelledIds.clear()
        }
        service.startNextPending()
    }

    fun onFailure(fileData: FileData) {
        Log.i("DownloadService", "onFailure: ")
        // Handle failure state
        val fileId = fileData.id!!
        // The failed notification keeps the last stored percentage rather than resetting to zero.
        val progress = fileData.percentage
        val message = service.getString(R.string.failed)
        service.updateNotification(fileId, fileData, progress, message)

        // The id leaves the current set before the network check, so the queue advances whether or
        // not the failure happened offline.
        service.removeCurrentVideo(fileData.id!!)

        // check if the internet is connected

        val connectivityManager = service.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Counts as connected only when the active network reports a Wi-Fi or cellular transport.
        // No active network, missing capabilities, or any other transport such as Ethernet all
        // leave this false. Only the transport is checked, not whether the network actually
        // reaches the internet.
        var isInternetConnected = false
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
                ) {
                    isInternetConnected = true
                }
            }
        }
        // Only offline failures get a new status and a database write. A failure with a network
        // present leaves the stored record unchanged here.
        if (!isInternetConnected) {
            // status used for downloads that failed without a network connection
            fileData.status = 6
            service.serviceScope.launch {
                handleOfflineFailure(service, fileData)
            }
        }
        // Advances the queue on every failure, offline or not.
        service.startNextPending()
    }

    fun onProgress(progress: Int, fileData: FileData) {
        val fileId = fileData.id!!

        // The notification shows the progress argument, which may differ from fileData.percentage.
        // The database stores the record as passed, with one coroutine launched per progress call.
        service.updateNotification(fileId, fileData, progress, "")
        service.serviceScope.launch {
            service.updateVideoDataInDb(fileData)
        }
    }

    fun onStart(fileData: FileData) {
        Log.i("DownloadService", "onStart: $fileData")
        val fileId = fileData.id!!
        // Uses the stored percentage, so a download that already has progress shows it while
        // connecting.
        val progress = fileData.percentage
        val message = service.getString(R.string.connecting)
        service.updateNotification(fileId, fileData, progress, message)
    }
}

/** Stores the offline status (6) so the download is restarted when the network returns. */
private fun handleOfflineFailure(service: DownloadService, fileData: FileData) {
    // Called only from a coroutine launched by onFailure. It writes the whole record, including
    // status 6, through the DAO.
    service.fileDao.update(fileData)
}
