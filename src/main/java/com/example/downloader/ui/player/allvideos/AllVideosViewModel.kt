/*
 * Loads video folders and videos from device storage through DownloaderRepository, exposes them to
 * the UI, and forwards rename and delete edits to the repository's DAOs. Each load runs on
 * Dispatchers.IO in viewModelScope, so it is cancelled when the view model is cleared, and its
 * result comes back through a repository callback. Folder results go into StateFlows, while the
 * full video list goes into a LiveData. The selected video and index are plain fields the UI reads
 * and writes.
 */
package com.example.downloader.ui.player.allvideos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileDownloaded
import com.example.downloader.repositories.DownloaderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AllVideosViewModel(application: Application, private val videoRepository: DownloaderRepository) :
    AndroidViewModel(application) {

    val folderVideosStateFlow = MutableStateFlow<ArrayList<FileDownloaded>?>(null)
    @JvmField val isLoadingFlow = MutableStateFlow(false)
    private val searchQueryFlow = MutableStateFlow("")
    val foldersStateFlow = MutableStateFlow<ArrayList<Bucket>?>(null)
    val allVideosLiveData = MutableLiveData<ArrayList<FileDownloaded>?>(null)
    @JvmField var isFolderLoading = false
    @JvmField val loadingStatus = MutableLiveData(false)
    @JvmField val selectionStatus = MutableLiveData(false)
    @JvmField val folderListFlow = MutableStateFlow<List<FileDownloaded>>(emptyList())
    var selectedVideo: FileDownloaded? = null
    var selectedIndex: Int = 0


    fun getAllVideosFoldersFromStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            videoRepository.getVideoFolders(getApplication<Application>().applicationContext) {
                // StateFlow.value may be assigned from any thread, so the callback can set it
                // directly.
                foldersStateFlow.value = it
            }
        }
    }


    override fun onCleared() {
        selectedVideo = null
    }

    fun getAllVideosFromStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this callback may run off the main thread, where setting
            // value directly would throw.
            videoRepository.fetchAllVideos(getApplication<Application>().applicationContext) { videos ->
                allVideosLiveData.postValue(videos)
            }
        }
    }

    fun getFolderList(): StateFlow<List<FileDownloaded>> {
        // Returns a read-only view, so callers can collect the list but cannot assign to it.
        return folderListFlow.asStateFlow()
    }

    fun getVideosFromFolder(folderPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            videoRepository.getVideosFromFolder(getApplication<Application>().applicationContext, folderPath) {
                    folderVideosStateFlow.value = it
            }
        }
    }

    fun resetFolderVideosList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Null means no folder's videos are loaded, the same as the initial state.
            folderVideosStateFlow.value = null
        }
    }

    fun setAllVideos(liveData: ArrayList<FileDownloaded>) {
        // Assigning value requires the main thread; the input is copied into a new list, so later
        // changes to the caller's list do not reach observers.
        allVideosLiveData.value = ArrayList<FileDownloaded>().apply {
            liveData.let {
                addAll(it)
            }
        }
    }

    fun updateDownloadedFileInDB(oldTitle: String, renamedTitle: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The new title is passed first and the old title second.
            videoRepository.fileDownloadedDao.updateTitle(renamedTitle, oldTitle)
        }
    }

    fun updateRenamedStatusInDB(
        oldTitle: String, statusUri: String, renamedTitle: String, renamedPath: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            videoRepository.statusDao.upDateTitle(renamedTitle, statusUri, renamedPath, oldTitle)
        }
    }

    fun deleteDownloadedStatusFromDb(videoDownloaded: FileDownloaded) {
        viewModelScope.launch(Dispatchers.IO) {
            videoRepository.statusDao.deleteByTitle(videoDownloaded.filePath)
        }
    }

    fun deleteDownloadedFileFromDb(videoDownloaded: FileDownloaded) {
        viewModelScope.launch(Dispatchers.IO) {
            videoRepository.fileDownloadedDao.deleteByTitle(videoDownloaded.title)
        }
    }
}
