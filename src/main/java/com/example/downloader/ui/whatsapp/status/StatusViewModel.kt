/*
 * Loads WhatsApp status files and publishes them as a list, saves chosen ones into the app's
 * status folder, and deletes saved ones. Before Android R the status folder is read with
 * java.io.File; from R on, a document tree whose URI is stored in preferences is read. Each list
 * change assigns a new ArrayList to the StateFlow, so observers get a new value. Downloads queue
 * in pendingDownloads: downloadStatus handles the head, records it through the repository's DAO
 * and calls markDownloaded, then removes the head and relaunches itself while items remain. The
 * delete methods remove the file and its database row; if deleting the file fails on Android above
 * Q, they ask the user through the supplied launcher.
 */
package com.example.downloader.ui.whatsapp.status

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.StorageConstants
import app.extensions.deleteFile
import app.extensions.getFileUri
import app.extensions.isImageFile
import app.extensions.isVideoFile
import app.extensions.requestDeletePermission
import app.extensions.scanMediaFiles
import com.example.downloader.repositories.DownloaderRepository
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition
import com.example.downloader.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.extensions.PreferenceStore
import java.io.File
import java.io.FileOutputStream

/**
 * Extends AndroidViewModel so the application context is available for content-resolver,
 * media-scan and file work without an Activity.
 */
class StatusViewModel(
    application: Application,
    val repository: DownloaderRepository
) : AndroidViewModel(application) {

    /**
     * Always replaced with a fresh ArrayList rather than mutated, because StateFlow compares new
     * values by equality and would not emit a list equal to the current one.
     */
    private val statuses = MutableStateFlow<ArrayList<Status>>(ArrayList())
    fun getStatuses(): StateFlow<ArrayList<Status>> = statuses.asStateFlow()

    val isLoading = MutableLiveData(false)
    /**
     * Starts at -1; markDownloaded sets it to the position it was given so the UI can refresh that
     * row.
     */
    val downloadedPosition = MutableStateFlow(-1)
    var selectedStatus: Status? = null

    var selectedIndex = 0

    public fun getContext() = getApplication<Application>().applicationContext


    /**
     * Rescans the path so the media store notices the deletion, then publishes a copy without the
     * entry. downloadedIndex must be below the list size, or the removeAt on the copy throws.
     */
    fun removeStatus(status: Status, downloadedIndex: Int) {
        getContext().scanMediaFiles(listOf(status.path))
        val list = ArrayList(statuses.value)
        list.removeAt(downloadedIndex)
        if (downloadedIndex < getStatuses().value.size)
            getStatuses().value.removeAt(downloadedIndex)
        statuses.value = list
    }

    /**
     * Replaces the item with a copy flagged as downloaded, so the list holds a new object and the
     * StateFlow emits. A position equal to the size changes nothing in the list, but
     * downloadedPosition is still set; for example, size 5 and position 5 only emits 5.
     */
    fun markDownloaded(position: Int) {
        val updatedList = ArrayList(statuses.value)
        if (position != updatedList.size) {
            val currentStatus = updatedList[position].copy()
            currentStatus.isDownloaded = true
            updatedList[position] = currentStatus
            statuses.value = updatedList
        }
        downloadedPosition.value = position
    }

    /**
     * Holds the running load so that a new getStatus call cancels it first and two loads never
     * append into the same list.
     */
    private var statusJob: Job? = null

    fun getStatus(type: StatusType) {
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            isLoading.value = true
            // Cleared before loading so items from an earlier type do not stay while the new ones
            // arrive.
            statuses.value = ArrayList()
            Log.i("StatusViewModel", "getStatus: called get status of repository")
            val context = getContext()
            // Called with false to append one status, copying the list so each append emits. It is
            // called once with true after the scan to turn loading off, and that call's status is
            // ignored.
            val myInsertStatus: (isLoading: Boolean, myStatus: Status) -> Unit =
                { isLoading, myStatus ->
                    if (isLoading) this@StatusViewModel.isLoading.value = false
                    else {
                        val updatedStatuses = ArrayList(statuses.value)
                        updatedStatuses.add(myStatus)
                        statuses.value = updatedStatuses

                    }
                }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Uses the newer WhatsApp status path when it exists, otherwise the older one.
                var statusDirectory = File(StorageConstants.whatsAppStatusPathNew)
                if (!statusDirectory.exists())
                    statusDirectory = File(StorageConstants.whatsAppStatusPath)
                Log.i("HomeRepository", "getStatus: $statusDirectory")
                // listFiles returns null when the path is not a readable directory; then nothing
                // is appended, but loading still ends.
                val files = statusDirectory.listFiles()
                files?.forEach { file ->
                    val name = file.name
                    Log.i("HomeRepository", "getStatus:name $name")
                    if (name != ".nomedia") {
                        val uri = getFileUri(context, file.path).toString()
                        val lastModified = file.lastModified()
                        // A status counts as downloaded when the DAO has a row for the same file
                        // name under the app's own status directory, so saved copies are matched
                        // by name alone. The lookup runs on the IO dispatcher.
                        val isDownloaded = withContext(Dispatchers.IO) { repository.statusDao.findByPath((StorageConstants.statusDirectory+"/$name")) }
                        val myStatus =
                            Status(uri, name, file.path, false, isDownloaded != null, lastModified)
                        // Files that do not fit the requested type, or are neither image nor
                        // video, are skipped.
                        if (type == StatusType.IMAGE && name.isImageFile()) {
                            myInsertStatus.invoke(false, myStatus)
                        } else if (type == StatusType.VIDEO && name.isVideoFile()) {
                            myStatus.isVideo = true
                            myInsertStatus.invoke(false, myStatus)
                        }
                    }
                }
                Log.i("HomeRepository", "getStatus: return Q below")
                // An empty status with true marks the end of loading
                myInsertStatus.invoke(true, Status("", "", "", false, false, 0L))
            } else {
                val preferenceStore =
                    PreferenceStore.getInstance(context)
                // Without a saved URI an empty string is parsed. The lookup below walks
                // com.whatsapp/WhatsApp/Media/.Statuses inside the granted tree, and any missing
                // folder leaves the result null and the list empty.
                val uri = preferenceStore.getString("media_folder_uri")
                val uri1 = Uri.parse(uri ?: "")
                val context1 = context

                val statusDirectory1 = DocumentFile.fromTreeUri(context1, uri1)
                    ?.findFile("com.whatsapp")
                    ?.findFile("WhatsApp")
                    ?.findFile("Media")
                    ?.findFile(".Statuses")
                Log.i("HomeRepository", "getStatus: getting statuses ${statusDirectory1?.listFiles()?.size}")
                val files = statusDirectory1?.listFiles()
                files?.forEach { file ->
                    val name = file.name ?: ""
                    if (name != ".nomedia") {
                        val uri = file.uri.toString()
                        // The path is built from the known WhatsApp status folder and the file
                        // name, not read from the document.
                        val path = StorageConstants.whatsAppStatusPathNew + "/$name"
                        // 🔐 Use DocumentFile metadata (NOT File)
                        var lastModified = 0L
                        // Asks the provider for the document's last-modified column. A missing row
                        // or a null value yields 0, and an exception is logged and also leaves 0.
                        try {
                            lastModified = context1.contentResolver.query(
                                file.uri,
                                arrayOf(DocumentsContract.Document.COLUMN_LAST_MODIFIED),
                                null, null, null
                            )?.use { cursor ->
                                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                                    cursor.getLong(0)
                                } else {
                                    0L
                                }
                            } ?: 0L
                        } catch (e: Exception) {
                            Log.w("DocumentFile", "Failed query: $e")
                        }

                        val isDownloaded = withContext(Dispatchers.IO) {
                            // Same name-based lookup as in the File branch.
                            repository.statusDao.findByPath(StorageConstants.statusDirectory + "/$name") }
                        val myStatus =
                            Status(uri, name, path, false, isDownloaded != null, lastModified)
                        if (type == StatusType.IMAGE && name.isImageFile()) {
                            myInsertStatus.invoke(false, myStatus)
                        } else if (type == StatusType.VIDEO && name.isVideoFile()) {
                            Log.i("HomeRepository", "getStatus: inserting videos")
                            myStatus.isVideo = true
                            myInsertStatus.invoke(false, myStatus)
                        }
                    }
                }
                Log.i("HomeRepository", "getStatus: returning statuses")
                myInsertStatus.invoke(true, Status("", "", "", false, false, 0L))
            }
        }
    }


    /**
     * Removes database rows for saved statuses whose file is no longer on disk, setting
     * StorageConstants.selectedCount to 2 whenever a row is removed. isLoading stays true until
     * the IO work ends.
     */
    fun deleteSavedStatusIfNotExists() {
        viewModelScope.launch {
            isLoading.value = true
            withContext(Dispatchers.IO) {
            val statuses = repository.getDownloadedStatuses()
            statuses.forEach { status ->
                if (!File(status.path).exists()) {
                    deleteFromRepository(status)
                    StorageConstants.selectedCount = 2
                }
            }
            }
            isLoading.value = false
        }
    }

    /**
     * On success, removes the row and the list entry at downloadedIndex, then reports true on the
     * main thread. If deletion fails above Q, it scans the path to get a content URI and asks for
     * delete permission through intentSenderLauncher. If it fails on Q or lower, it reports false.
     */
    fun deleteStatus(
        status: Status,
        downloadedIndex: Int,
        intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>,
        invoke: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.i("StatusViewModel", "deleteStatus: $status")
            deleteFile(status.path) { success ->
                if (success) {
                    deleteFromRepository(status)
                    StorageConstants.selectedCount = 2
                    removeStatus(status, downloadedIndex)
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MediaScannerConnection.scanFile(getContext(), arrayOf(status.path), null,
                        object : MediaScannerConnection.OnScanCompletedListener {
                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                uri?.let { fileUri ->
                                    viewModelScope.launch(Dispatchers.Main) {
                                        requestDeletePermission(getContext(), listOf(fileUri), intentSenderLauncher)
                                    }
                                }
                            }
                        })
                    // Returns without calling invoke, so in this case the launcher's result is the
                    // only outcome.
                    return@deleteFile
                }
                viewModelScope.launch(Dispatchers.Main) {
                    invoke.invoke(success)
                }

            }

        }
    }

    fun deleteStatusFromDb(status: Status) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteStatus(status)
        }
    }

    /**
     * Same delete path as deleteStatus, but it touches neither the displayed list nor a callback;
     * on success only the database row is removed.
     */
    fun deleteDownloadedStatus(
        status: Status,
        intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.i("StatusViewModel", "deleteStatus: $status")
            deleteFile(status.path) { success ->
                if (success) {
                    deleteFromRepository(status)

                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MediaScannerConnection.scanFile(getContext(), arrayOf(status.path), null,
                        object : MediaScannerConnection.OnScanCompletedListener {
                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                uri?.let { fileUri ->
                                    viewModelScope.launch(Dispatchers.Main) {
                                        requestDeletePermission(getContext(), listOf(fileUri), intentSenderLauncher)
                                    }
                                }
                            }
                        })
                    return@deleteFile
                }

            }

        }
    }

    /**
     * Runs on the caller's thread; the callers in this class call it from IO work.
     */
    fun deleteFromRepository(status: Status) {
        repository.deleteStatus(status)
    }


    override fun onCleared() {
        selectedStatus = null
        Log.i("StatusViewModel", "onCleared: ")

    }

    /**
     * FIFO queue read from index 0. Callers add an entry and start downloadStatus; the head stays
     * in the queue until its task finishes.
     */
    val pendingDownloads = ArrayList<StatusWithPosition>()

    /**
     * Requires a non-empty queue: on an empty one pendingDownloads[0] throws, and the outer catch
     * clears the queue. Each further item runs in a newly launched coroutine.
     */
    fun downloadStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentTask = pendingDownloads[0]
                val status = currentTask.status
                // createAppFolder runs before the existence check, so the target directory is
                // there before any copy.
                val file = File(
                    StorageConstants.statusDirectory,
                    status.name
                ).also { Utils.createAppFolder(StorageConstants.statusDirectory) }

                // A file of the same name already in the app folder is not copied again; it is
                // only recorded and marked.
                if (file.exists()) {
                    val downloadedStatus = status.copy()
                    downloadedStatus.path =
                        StorageConstants.statusDirectory + "/" + status.name
                    downloadedStatus.uri = getFileUri(
                        getContext(),
                        downloadedStatus.path
                    ).toString()
                    downloadedStatus.isDownloaded = true
                    repository.statusDao.insert(downloadedStatus)
                    markDownloaded(currentTask.position)
                } else {
                    // If the source cannot be opened, the task is dropped and the next one starts,
                    // without marking anything.
                    val element = getContext().contentResolver.openInputStream(Uri.parse(status.uri))
                        ?: return@launch Unit.also {
                            pendingDownloads.remove(currentTask)
                            if (pendingDownloads.isNotEmpty()) downloadStatus()
                        }
                    element.use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            try {
                                var bytesRead = input.read(buffer)
                                while (bytesRead >= 0) {
                                    output.write(buffer, 0, bytesRead)
                                    bytesRead = input.read(buffer)
                                }
                            } catch (e: Exception) {
                                // The partial copy is deleted before rethrowing, because an
                                // existing file would be treated as already downloaded on the next
                                // attempt.
                                file.delete()
                                throw e
                            }
                            // The stored record points at the saved copy's path and file URI, not
                            // at the WhatsApp source.
                            val downloadedStatus = status.copy()
                            downloadedStatus.path =
                                StorageConstants.statusDirectory + "/" + status.name
                            downloadedStatus.uri = getFileUri(
                                getContext(),
                                downloadedStatus.path
                            ).toString()
                            downloadedStatus.isDownloaded = true
                            repository.statusDao.insert(downloadedStatus)
                            getContext().scanMediaFiles(
                                listOf(file.path)
                            )
                            // Switches to the main thread for the list update and row refresh.
                            withContext(Dispatchers.Main) {
                                markDownloaded(currentTask.position)
                                Log.i("StatusViewModel", "downloadStatus: completed task")
                            }
                        }
                        // The queue advances only after both streams are closed.
                        pendingDownloads.remove(currentTask)
                        if (pendingDownloads.isNotEmpty()) downloadStatus()
                        Log.i("StatusViewModel", "downloadStatus: after task complete outside")
                    }
                    // Skips the shared removal below, which is reached only when the file already
                    // existed.
                    return@launch
                }
                pendingDownloads.remove(currentTask)
                if (pendingDownloads.isNotEmpty()) downloadStatus()
            } catch (e: Exception) {
                Log.e("StatusViewModel", "downloadStatus: ", e)
                pendingDownloads.clear()
            }
        }
    }

}
