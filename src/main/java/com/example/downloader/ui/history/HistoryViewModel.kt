/*
 * Gives the history screen access to the repository and runs history deletions off the main thread
 * in viewModelScope, so they are cancelled with the ViewModel.
 */
package com.example.downloader.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.repositories.DownloaderRepository
import com.example.downloader.ui.history.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel(val repository: DownloaderRepository) : ViewModel() {

    fun deleteHistory(history: History) {
        // Room DAO calls are moved to Dispatchers.IO so they do not block the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            repository.mediaDao.delete(history)
        }
    }

    fun deleteAll() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.mediaDao.deleteAll()
        }
    }

}
