/*
 * Holds the downloads screen state as StateFlows and runs each repository or file-system action on
 * Dispatchers.IO inside viewModelScope. Most edits follow one path: change the rows through the
 * repository or its DAOs, change the files on disk, then switch to Dispatchers.Main to run the
 * caller's callback or reload the list with getDownloadedFiles. That reload reads the mutable
 * currentPage and currentCategory, so callers set those before triggering it. A private file keeps
 * its row but lives on disk under its title passed through stripExtension, and
 * deleteDownloadedFile, moveToPrivateFolder and unlockVideo all build paths by that rule.
 */
package com.example.downloader.ui.downloads

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.deleteFile
import app.extensions.scanMediaFiles
import app.extensions.stripExtension
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.repositories.DownloaderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DownloadsViewModel(val repository: DownloaderRepository) : ViewModel() {

    /**
     * Kept only in memory, with no database behind it; setDownloadingFiles is the only writer and
     * observeDownloadingFiles hands it out read-only.
     */
    private val downloadingFiles = MutableStateFlow<List<FileDownloaded>>(emptyList())

    @JvmField
    val isLoading = MutableStateFlow(false)
    val isProcessing = MutableStateFlow(false)
    val isProUser = MutableStateFlow(false)

    @JvmField
    val downloadedFiles = MutableStateFlow<List<FileDownloaded>?>(null)

    var currentCategory: String = ""
    var selectedFile: FileDownloaded? = null

    var currentPage = 0

    /**
     * Each call starts a fresh query with the page and category read when the coroutine runs, and
     * the result replaces the whole list rather than being appended.
     */
    fun getDownloadedFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            downloadedFiles.value =
                repository.getDownloadsBySource(currentPage, currentCategory)
        }
    }

    fun updateDownloadingFile(fileData: FileData) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.downloadDao.updateDownloadingFile(fileData)
        }
    }

    fun deleteDownloadingFile(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.downloadDao.deleteById(id)
        }
    }

    fun deleteDownloadedFile(files: List<FileDownloaded>, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            files.forEach { file ->
                repository.fileDownloadedDao.deleteById(file.id!!)
                deleteFile(file.filePath + if (file.isPrivate) file.title.stripExtension() else file.title) {}
            }
            // Reached once, after every file in the list has been handled; the callback runs
            // before the reload is launched.
            withContext(Dispatchers.Main) {
                callback()
                getDownloadedFiles()
            }
        }
    }

    fun deleteDownloadedFileFromDb(file: FileDownloaded) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fileDownloadedDao.deleteById(file.id!!)
            getDownloadedFiles()
        }
    }

    fun deleteDownloadedFilesOfCategory(source: String, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The rows are read before deleteBySource removes them, because their paths are needed
            // afterwards; only the currentPage of that source is read.
            val files = repository.getDownloadsBySource(currentPage, source)
            repository.fileDownloadedDao.deleteBySource(source)
            files.forEach { file ->
                deleteFile(file.filePath + file.title) {}
            }
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    fun deleteDownloadedStatuses(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val statuses = repository.getDownloadedStatuses()
                // Rows go before files, and a path that no longer exists on disk is skipped rather
                // than treated as an error.
                repository.deleteStatuses(statuses)
                val files = statuses.map { File(it.path) }
                for (file in files) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
                withContext(Dispatchers.Main) {
                    callback()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback()
                }
                e.printStackTrace()
            }
        }
    }

    fun moveToPrivateFolder(files: List<FileDownloaded>, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Locking is a rename to the title without its extension, and the row is saved with
            // isPrivate set only when that rename succeeds.
            files.forEachIndexed { index, file ->
                val originalFile = File(file.filePath + file.title)
                val fileTitle = file.title.stripExtension()
                val isLocked = originalFile.renameTo(File(file.filePath + fileTitle))
                if (isLocked) {
                    repository.saveDownloaded(file.copy(isPrivate = true))
                    // The callback fires once, at the last index, and reports only the last file's
                    // result: with three files where the second rename fails and the third
                    // succeeds, it gets true. An empty list never calls it.
                    if (index == files.size - 1) {
                        withContext(Dispatchers.Main) {
                            getDownloadedFiles()
                            callback(true)
                        }
                    }
                } else {
                    if (index == files.size - 1) {
                        withContext(Dispatchers.Main) {
                            callback(false)
                        }
                    }
                }
            }
        }
    }

    fun renameFile(file: FileDownloaded, newTitle: String, context: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val path = file.filePath
                // This and the checks below return quietly, with no callback or log, when the path
                // is empty, the file is missing or the rename fails.
                if (path == "") return@launch
                val currentFileStripped = File(path + file.title)
                if (!currentFileStripped.exists()) return@launch
                val currentFile = File(path, file.title)
                val newFile = File(path, newTitle)
                val isRenamed = currentFile.renameTo(newFile)
                if (!isRenamed) return@launch
                // Both the old and the new path are passed to scanMediaFiles.
                scanMediaFiles(context, listOf(path + file.title, path + newTitle))
                val file = file.copy(title = newTitle) // the shown row's object stays as it was, so the list sees the change
                // The saved row's timestamp becomes the renamed file's modification time.
                file.createdAt = newFile.lastModified()
                repository.saveDownloaded(file)
                getDownloadedFiles()
            } catch (e: Exception) {
                Log.e("DownloadsViewModel", "renameFile: ", e)
            }
        }
    }

    fun unlockVideo(files: List<FileDownloaded>, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            files.forEachIndexed { index, file ->
                val originalFile = File(file.filePath + file.title.stripExtension())
                val isUnlocked = originalFile.renameTo(File(file.filePath + file.title))
                if (isUnlocked) {
                    repository.saveDownloaded(file.copy(isPrivate = false))
                    if (index == files.size - 1) {
                        withContext(Dispatchers.Main) {
                            getDownloadedFiles()
                            callback(true)
                        }
                    }
                } else {
                    if (index == files.size - 1) {
                        withContext(Dispatchers.Main) {
                            callback(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the DAO's stream unchanged, with no dispatcher switch here.
     */
    fun observeCategories() = repository.fileDownloadedDao.observeCategories()

    fun observeDownloadingFiles(): StateFlow<List<FileDownloaded>> {
        return downloadingFiles.asStateFlow()
    }

    fun setDownloadingFiles(downloadingFiles: List<FileDownloaded>) {
        this.downloadingFiles.value = downloadingFiles
    }

    fun observeFileData(): Flow<List<FileData>> {
        return repository.downloadDao.observeAll()
    }

    /** Logs how many downloads the downloading list shows. */
    fun logDownloads(count: Int) {
        Log.i("DownloadsViewModel", "logDownloads: $count")
    }

    override fun onCleared() {
        // Drops the held selection; coroutines still running in viewModelScope are cancelled along
        // with the scope.
        selectedFile = null
    }

    /** MainActivity emits true here when the storage permission is granted. */
    val permissionGranted = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>()

    fun setProUser(isPro: Boolean) {
        isProUser.value = isPro
    }
}
