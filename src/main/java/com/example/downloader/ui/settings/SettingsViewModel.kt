/*
 * Forwards bookmark and media-history operations to the repository's DAOs. Each write is launched
 * on Dispatchers.IO in viewModelScope, so callers return at once and pending work is cancelled
 * when the ViewModel is cleared.
 */
package com.example.downloader.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.repositories.DownloaderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(private val repository: DownloaderRepository) : ViewModel() {

    fun deleteBookmark(bookmark: Bookmark) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.bookmarkDao.delete(bookmark)
        }
    }

    /**
     * Returns the DAO result directly, with no dispatcher switch.
     */
    fun getBookmarks() = repository.bookmarkDao.getAll()

    fun updateBookmark(bookmark: Bookmark) {
        viewModelScope.launch(Dispatchers.IO) { repository.bookmarkDao.update(bookmark) }
    }

    fun deleteAllHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.mediaDao.deleteMediaItems()
        }
    }
}
