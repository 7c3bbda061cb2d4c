/*
 * Holds the state of one browser tab and runs its background work in viewModelScope on the IO
 * dispatcher, posting results back on the main thread. fetchLinks and getVideoInfoFb both lead to
 * fetchInfo. fetchInfo asks the info backend for the page's formats, then publishes the same list
 * to mediaFiles and videoLinks, the first entry to currentVideo, and a Holder to parseState.
 * clearLinks and clearResults reset those flows, and the remaining methods pass suggestions,
 * bookmarks, history and tabs through the repository's DAOs.
 */
package com.example.downloader.ui.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.EmptyHolder
import api.Holder
import api.NullHolder
import api.StringHolder
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.enums.Website
import com.example.downloader.models.FileData
import com.example.downloader.repositories.DownloaderRepository
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.tabs.Tab
import downloaders.AllVideoDownloader
import downloaders.FacebookDownloader
import downloaders.InstagramDownloader
import downloaders.TwitterDownloader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

/** State of one browser tab: the open site, the media found on it, suggestions, history and bookmarks. */
class HomeViewModel(private val repository: DownloaderRepository) : ViewModel() {
    /** Key sent to the info backend (Remote Config "api_key"). */
    @JvmField var apiKey = ""
    @JvmField var website = Website.OTHER
    @JvmField var currentUrl = ""
    /**
     * With extraBufferCapacity 8, up to eight events can wait for a slow collector before emit
     * suspends or tryEmit returns false.
     */
    @JvmField val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    @JvmField val mediaFiles = MutableStateFlow<List<FileData>>(ArrayList())
    /**
     * Keeps the latest fetchLinks coroutine so the next request can cancel it.
     */
    @JvmField var fetchJob: Job? = null
    /**
     * Logs any failure that escapes a fetch or suggestion coroutine it is attached to, instead of
     * letting it go unhandled.
     */
    @JvmField val exceptionHandler = CoroutineExceptionHandler { _, e -> Log.e("HomeViewModel", "fetch: ", e) }
    /**
     * Each downloader is created on the first read of its lazy value, and only once.
     */
    @JvmField val facebookDownloader = lazy { FacebookDownloader() }
    @JvmField val instagramDownloader = lazy { InstagramDownloader() }
    @JvmField val twitterDownloader = lazy { TwitterDownloader() }
    @JvmField val allVideoDownloader = lazy { AllVideoDownloader() }

    /** True while the open page has media to download. */
    val isLoading = MutableStateFlow(false)
    /**
     * null before any fetch. NullHolder while a user-started fetch runs, then StringHolder when
     * nothing was found or EmptyHolder when files were found.
     */
    val parseState = MutableStateFlow<Holder?>(null)
    val videoLinks = MutableStateFlow<List<FileData>>(ArrayList())
    val currentVideo = MutableStateFlow(FileData())
    var lastUrl = ""
    val bookmarkRepository get() = repository

    /**
     * Resets the links, current video, loading flag and parse state, but keeps mediaFiles;
     * clearResults clears that as well.
     */
    fun clearLinks() {
        videoLinks.value = ArrayList()
        currentVideo.value = FileData()
        isLoading.value = false
        parseState.value = null
    }

    fun clearResults() {
        mediaFiles.value = ArrayList()
        clearLinks()
    }

    /** Asks the backend for the media of [url]; fromUserInput shows the parsing sheet meanwhile. */
    fun fetchLinks(url: String, fromUserInput: Boolean) {
        // Set before the launch so the parsing sheet appears even if the fetch ends at once.
        if (fromUserInput) parseState.value = NullHolder()
        // Cancels the earlier fetch so it does not publish over this one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) { fetchInfo(url, "") }
    }

    fun fetchVideoInfo(url: String, fromUserInput: Boolean) = fetchLinks(url, fromUserInput)

    /** Facebook: the page script gives the video url and its thumbnail. */
    fun getVideoInfoFb(url: String, thumbnailUrl: String): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { fetchInfo(url, thumbnailUrl) }

    /**
     * Builds one FileData per format that has a url, skipping the rest. For formats {url a, ext
     * webm}, {no url} and {url b, no ext}, the result is two entries, video/webm and video/mp4. An
     * exception is logged and leaves the list empty or partial, and the publishing step below
     * still runs.
     */
    private suspend fun fetchInfo(url: String, thumbnailUrl: String) {
        val files = ArrayList<FileData>()
        try {
            val body = repository.cacheDao.getInfo(url, apiKey).body()
            for (format in body?.formats.orEmpty()) {
                val link = format.url ?: continue
                // A non-empty thumbnailUrl from the Facebook path wins over the backend's
                // thumbnail; website stores the page url rather than the file's.
                files.add(FileData(title = body?.title ?: "", mimeType = "video/" + (format.ext ?: "mp4"),
                    quality = format.quality ?: "", url = link, thumbnail = thumbnailUrl.ifEmpty { body?.thumbnail ?: "" }, website = url))
            }
        } catch (e: Exception) {
            Log.e("HomeViewModel", "fetchInfo: ", e)
        }
        // Published on the main thread in this order: lastUrl, both lists, the first file, then
        // the loading flag and the parse state.
        withContext(Dispatchers.Main) {
            lastUrl = url
            mediaFiles.value = files
            videoLinks.value = files
            if (files.isNotEmpty()) currentVideo.value = files[0]
            isLoading.value = files.isNotEmpty()
            // StringHolder when nothing was found, EmptyHolder when at least one file was found.
            parseState.value = if (files.isEmpty()) StringHolder("") else EmptyHolder()
        }
    }

    /** Search suggestions for [text] from the suggestion service, handed over on the main thread. */
    fun getSuggestions(text: String, onResult: (ArrayList<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // A null body ends the coroutine without calling onResult, so the caller gets no
            // callback at all in that case.
            val xml = repository.settingsDao.searchSuggestions(text).body()?.string() ?: return@launch
            val list = ArrayList<String>()
            // Parses the reply as XML and takes the data attribute of each suggestion element, in
            // document order.
            Jsoup.parse(xml, "", Parser.xmlParser()).select("suggestion").forEach { list.add(it.attr("data")) }
            withContext(Dispatchers.Main) { onResult(list) }
        }
    }

    /** Adds [bookmark] unless its url is stored already; the callback gets true when added. */
    fun addBookmark(bookmark: Bookmark, onDone: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Looks the url up first and inserts only when no bookmark has it, so adding the same
            // url twice stores one row and reports false the second time.
            val added = repository.getBookmarkByUrl(bookmark.url) == null
            // Inserts a copy whose id is null instead of the id that was passed in.
            if (added) repository.bookmarkDao.insert(bookmark.copy(id = null))
            withContext(Dispatchers.Main) { onDone(added) }
        }
    }

    fun insertHistory(history: History) {
        viewModelScope.launch(Dispatchers.IO) { repository.mediaDao.insert(history) }
    }

    /** Sets the title and logo of the history rows of the page's link. */
    fun updateHistoryByUrl(history: History) {
        viewModelScope.launch(Dispatchers.IO) {
            // Raw SQL with bound arguments updates every History row whose link equals
            // history.link and leaves the other columns unchanged.
            repository.mediaDao.__db.openHelper.writableDatabase.execSQL(
                "UPDATE History SET title = ?, logo = ? WHERE link = ?", arrayOf<Any>(history.title, history.logo, history.link))
        }
    }

    /**
     * Runs in the caller's coroutine, not in viewModelScope.
     */
    suspend fun updateTab(tab: Tab) = repository.tabDao.updateTabs(tab)
}
