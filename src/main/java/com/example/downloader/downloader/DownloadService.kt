/*
 * Runs file downloads as a started Android service driven by intents whose action is START, PAUSE,
 * RESUME or CANCEL, each carrying a FileData parcelable under the extra "data". New downloads get
 * a database row and join the pendingDownloads queue; startDownload moves one into the
 * index-aligned currentIds and downloaders lists and starts a DownloadTask, and START and RESUME
 * only do so while fewer than three tasks are held. Pausing or cancelling a running task cancels
 * its scope, drops it from both lists through removeCurrentVideo, and then startNextPending takes
 * the head of the queue. Database writes run on serviceScope, and the first download started while
 * none are held makes the service foreground.
 */
package com.example.downloader.downloader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.TransactionTooLargeException
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import app.db.FileDao
import app.db.FileDownloadedDao
import app.download.BaseDownloadService
import app.download.DownloadTask
import app.download.DownloadTaskHolder
import app.download.LoggingExceptionHandler
import app.extensions.formatFileSize
import app.extensions.formatSpeed
import app.extensions.scanMediaFiles
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.allvideodownloader.videosaver.R

class DownloadService : BaseDownloadService() {
    /**
     * Must be assigned before startDownload or updateNotification runs, since both use these
     * without checks and an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var downloadingNotificationBuilder: NotificationCompat.Builder
    lateinit var downloadedNotificationBuilder: NotificationCompat.Builder
    lateinit var downloadingLayout: RemoteViews
    lateinit var downloadedLayout: RemoteViews
    lateinit var fileDao: FileDao
    lateinit var fileDownloadedDao: FileDownloadedDao
    /**
     * Ids of running downloads; position i always belongs to the task in downloaders at position
     * i, so both lists must be changed together.
     */
    val currentIds = arrayListOf<Int>()
    private val downloaders = arrayListOf<DownloadTaskHolder>()
    /**
     * Queue of downloads waiting for a slot; startNextPending takes index 0, and removal uses
     * FileData equality except in the cancel path, which matches by id.
     */
    private val pendingDownloads = arrayListOf<FileData>()

    companion object {
        private const val TAG = "DownloadService"
        // Shared through the companion; holds ids cancelled while running and is cleared once no
        // download remains.
        val cancelledIds = arrayListOf<Int>()
        // Set true by any non-null intent and false when a cancel leaves no download running.
        var serviceRunning = false
    }

    /**
     * Binding is refused, so the service is only driven through startService intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // Create notification channel for downloading
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, hence the version guard.
            NotificationManagerCompat.from(this).createNotificationChannel(createDownloadingChannel())
        }

        // Create notification channel for downloaded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).createNotificationChannel(createDownloadedChannel())
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A null intent skips every action but still reaches the base class's return value.
        intent?.let {
            Log.i(TAG, "onStartCommand: ${intent.action}")
            serviceRunning = true
            when (it.action) {
                "START" -> {
                    val data = getFileDataFromIntent(it)
                    // addNewDownload queries and inserts into the database, so it runs on
                    // serviceScope rather than the main thread.
                    serviceScope.launch {
                        addNewDownload(data)
                    }
                }

                "PAUSE" -> {
                    val data = getFileDataFromIntent(it) // this a copy so modify  it before using.
                    // A null data or an id not in currentIds gives -1, which is the
                    // queued-download branch.
                    val index = currentIds.indexOf(data?.id)
                    if (index == -1) {
                        if (data != null) {
                            // Not running yet: take it out of the queue and persist status 4 so
                            // the row shows as paused.
                            pendingDownloads.remove(data)
                            data.status = 4 // paused
                            serviceScope.launch {
                                fileDao.update(data)
                            }
                        }
                    } else {
                        // The task's own fileData is saved instead of the intent copy, because it
                        // carries the current progress; status 4 also lets updateNotification draw
                        // even at 0 percent.
                        downloaders[index].task?.let { task ->
                            // Stop the running download and report it as paused
                            task.scope.cancel()
                            val fileData = task.fileData
                            fileData.status = 4
                            Log.i(TAG, "onPause: $fileData")
                            serviceScope.launch {
                                fileDao.update(fileData)
                            }
                            updateNotification(
                                fileData.id!!,
                                fileData,
                                fileData.percentage,
                                getString(R.string.paused)
                            )
                            // Freeing the slot first matters, as startNextPending does not check
                            // how many tasks are running.
                            removeCurrentVideo(fileData.id!!)
                            startNextPending()
                            Log.i("Download", "pauseDownload: ")
                        }
                    }
                }

                "RESUME" -> {
                    val data = getFileDataFromIntent(it)
                    if (data != null) {
                        // Status 4 sends startDownload into its resume branch, and the queued copy
                        // keeps status 4 so it also resumes when startNextPending picks it later.
                        data.status = 4
                        pendingDownloads.add(data.copy())
                        // With fewer than three tasks held it starts now (startDownload removes an
                        // equal entry from the queue); with three held, the row is stored with
                        // status 2 while the copy waits in the queue.
                        if (downloaders.size < 3) startDownload(data.copy()) else {
                            serviceScope.launch {
                                data.status = 2
                                fileDao.update(data)
                            }
                        }
                    }
                }

                "CANCEL" -> {
                    val data = getFileDataFromIntent(it)
                    Log.i(TAG, "cancelDownload: $data")
                    // A running download is found by its position in currentIds, which indexes
                    // downloaders too.
                    val index = currentIds.indexOf(data?.id)
                    if (index != -1) {
                        pendingDownloads.remove(data)
                        downloaders[index].task?.let { task ->
                            // Stop the running download and drop its file and notification
                            task.scope.cancel()
                            val fileData = task.fileData
                            Log.i(TAG, "onCancel: ")
                            val id = fileData.id!!
                            removeCurrentVideo(id)
                            // The id is recorded in cancelledIds before the lists may be found
                            // empty and everything is cleared.
                            cancelledIds.add(id)
                            if (currentIds.isEmpty()) {
                                stopSelf()
                                serviceRunning = false
                                cancelledIds.clear()
                            }
                            // Removes the progress notification, then deletes the database row and
                            // the file on disk.
                            NotificationManagerCompat.from(this).cancel(null, fileData.id!!)
                            deleteVideo(fileData)
                            startNextPending()
                        }
                    } else {
                        // Not running: every queued entry with this id is dropped; data!! throws
                        // when the intent had no data.
                        Log.i(TAG, "cancelDownload: removing ${data?.id!!}")
                        pendingDownloads.removeAll { pending -> pending.id == data.id }
                        NotificationManagerCompat.from(this).cancel(null, data.id!!)
                        deleteVideo(data)
                        if (currentIds.isEmpty()) {
                            stopSelf()
                            serviceRunning = false
                            cancelledIds.clear()
                        }
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the supervisor job stops every coroutine in serviceScope, including database
        // writes not yet finished.
        serviceJob.cancel()
    }

    fun updateVideoDataInDb(data: FileData) {
        serviceScope.launch {
            fileDao.update(data)
        }
    }

    fun deleteDownloadingVideoFromDb(id: Int) {
        serviceScope.launch {
            Log.d(TAG, "deleteDownloadingVideoFromDb: $id")
            fileDao.deleteById(id)
        }
    }

    private suspend fun addNewDownload(data: FileData?) {
        // A row with the same URL means the download already exists, so it is reported and not
        // added again.
        val exists = fileDao.findByUrl(data?.url!!)
        if (exists != null) {
            withContext(Dispatchers.Main) {
                MainActivity.statusCallback?.invoke(getString(R.string.already_downloading))
            }
            return
        }
        withContext(Dispatchers.Main) { MainActivity.statusCallback?.invoke(getString(R.string.download_started)) }
        // The inserted row id becomes the FileData id, used both as the notification id and as the
        // key in currentIds.
        val id = fileDao.insert(data).toInt()
        data.id = id
        // The lists and the shared notification state are also changed from onStartCommand, so
        // this step runs on the main thread.
        withContext(Dispatchers.Main) {
            pendingDownloads.add(data)
            if (downloaders.size < 3) startDownload(data)
        }
        Log.d(TAG, "addNewDownload: $data")
    }

    fun insertDownloadedVideoInDb(data: FileData) {
        serviceScope.launch {
            try {
                Log.d(TAG, "insertDownloadedVideoInDb: From Service")
                // Conversion or insert failures are logged and swallowed, so a completed download
                // never crashes the service here.
                val fileDownloaded = Utils.toFileDownloaded(data)
                fileDownloadedDao.insert(fileDownloaded)
            } catch (e: Exception) {
                Log.e(TAG, "insertDownloadedVideoInDb: ", e)
            }
        }
    }

    fun updateNotification(id: Int, data: FileData, progress: Int, text: String?) {
        // Skips the update until progress is positive unless paused: progress 0 with status 1
        // returns, progress 0 with status 4 draws the paused text.
        if (progress <= 0 && data.status != 4) return
        Log.i(TAG, "updateNotification: ${data.status}")
        // Four progress bars get the same value on a 0 to 100 scale.
        downloadingLayout.setProgressBar(R.id.progressBarNotification1, 100, progress, false)
        downloadingLayout.setProgressBar(R.id.progressBarNotification2, 100, progress, false)
        downloadingLayout.setProgressBar(R.id.progressBarNotification3, 100, progress, false)
        downloadingLayout.setProgressBar(R.id.progressBarNotification4, 100, progress, false)
        val dSize = data.downloadedSize.formatFileSize()
        val tSize = data.size.formatFileSize()
        val sizeText = getString(R.string.notification_size_text, dSize, tSize)
        // Status 1 shows the live speed; any other status shows the caller's text, such as the
        // paused label.
        if (data.status == 1) {
            val speed = data.downloadSpeed.formatSpeed()
            downloadingLayout.setTextViewText(R.id.textViewSpeed, speed)
        } else {
            downloadingLayout.setTextViewText(R.id.textViewSpeed, text)
        }
        downloadingLayout.setTextViewText(R.id.textViewSize, sizeText)

        // Without POST_NOTIFICATIONS permission the layout still changes but nothing is posted.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A large RemoteViews payload can fail across the binder, so these errors are logged
            // and the update is skipped.
            try {
                NotificationManagerCompat.from(this).notify(id, downloadingNotificationBuilder.build())
            } catch (e: TransactionTooLargeException) {
                Log.e(TAG, "updateNotification: ", e)
            } catch (e: RuntimeException) {
                Log.e(TAG, "updateNotification: ", e)
            }
        }
    }

    fun startDownload(data: FileData) {
        pendingDownloads.remove(data)
        currentIds.add(data.id!!)
        // One layout and builder serve every download; each build() posted under a download's id
        // shows the state at that moment.
        downloadingLayout.setTextViewText(R.id.textViewTitle, data.title)
        downloadingLayout.setTextViewText(R.id.textViewSpeed, getString(R.string.connecting))
        downloadingLayout.setImageViewResource(R.id.imageViewIcon, R.drawable.ic_logo)
        downloadingNotificationBuilder.setContentTitle(
            data.title
        )
        downloadingNotificationBuilder.setContentText(getString(R.string.downloading))
        downloadingNotificationBuilder.setContent(downloadingLayout) // Set the custom layout

        // When no task is held the service goes foreground with this download's notification; from
        // Android S, FOREGROUND_SERVICE_IMMEDIATE shows it without the usual delay.
        if (downloaders.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                downloadingNotificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            }
            startForeground(data.id!!, downloadingNotificationBuilder.build())
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                NotificationManagerCompat.from(this).notify(data.id!!, downloadingNotificationBuilder.build())
            }
        }

        // DownloadEventHandler receives this service so the task can report progress and results
        // back here.
        val downloadTaskHolder = DownloadTaskHolder(
            DownloadTask(
                DownloadEventHandler(this),
                data,
                fileDao
            )
        )
        // Appended right after currentIds got the id, which keeps both lists on the same index.
        downloaders.add(downloadTaskHolder)
        Log.i(TAG, "startDownloadService: $data")

        when (data.status) {
            // Status 4 (a paused download being resumed) sets the task's resume flag, so it
            // continues from the bytes on disk with a Range request.
            4 -> downloadTaskHolder.task?.apply {
                cancelled = true
                startDownload()
            }

            else -> {
                downloadTaskHolder.task?.apply {
                    startDownload()
                }
            }
        }
    }

    /**
     * The id must be in currentIds; otherwise the index is -1 and removeAt throws
     * IndexOutOfBoundsException.
     */
    fun removeCurrentVideo(id: Int) {
        Log.i(TAG, "removeCurrentVideo:id $id")
        val index = currentIds.indexOf(id)
        currentIds.remove(id)
        downloaders.removeAt(index)
    }

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others in serviceScope.
     */
    private val serviceJob = SupervisorJob()

    /**
     * Database work runs on the IO dispatcher, and uncaught failures go to
     * LoggingExceptionHandler.
     */
    val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob + LoggingExceptionHandler(1))

    /**
     * Starts only the head of the queue; callers call it after freeing a slot.
     */
    fun startNextPending() {
        if (pendingDownloads.isNotEmpty()) {
            startDownload(pendingDownloads[0])
        }
    }

    fun deleteVideo(data: FileData) {
        // The row is deleted in the background while the file is deleted right away.
        serviceScope.launch {
            fileDao.deleteById(data.id!!)
        }
        // For example filePath "/storage/Download/" and title "clip.mp4" give
        // "/storage/Download/clip.mp4", or "" if that file is absent.
        val filePath = toFile(data.filePath, data.title)
        if (filePath == "") return
        val file = File(filePath)
        try {
            // The media scan runs only after a successful delete, so the media index drops the
            // removed file.
            if (file.delete()) {
                scanMediaFiles(listOf(filePath))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The path of the download's file, or "" when there is none. */
    private fun toFile(filePath: String, title: String): String =
        File(filePath + title).let { if (it.exists()) it.path else "" }

    /**
     * Low importance keeps frequent progress updates silent, while the completed channel uses
     * default importance.
     */
    private fun createDownloadingChannel() =
        NotificationChannelCompat.Builder("Downloading_channel", NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.downloading)).build()

    private fun createDownloadedChannel() =
        NotificationChannelCompat.Builder("Downloaded_channel", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(getString(R.string.completed)).build()

    private fun getFileDataFromIntent(intent: Intent): FileData? {
        // From API 33 the typed overload is used, and the cast throws when the extra is missing
        // instead of returning null as the older call does.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", FileData::class.java) as FileData
        } else {
            intent.getParcelableExtra("data")
        }
    }
}
