package com.example.downloader.ui.videoplayer

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.support.v4.media.d_2
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.FileDownloaded
import app.extensions.getFileUri
import app.extensions.getMediaStoreUri
import app.extensions.stripExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l1.j0_2
import s1.d0_2
import java.io.File

class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    private var currentIndex = 0
    private var playWhenReady = true

    private var shouldResume = true
    private var isPreparing = false
    var playbackPosition: Long = 0L
    private var lastSavedPosition: Long = 0L
    private var sanitizeTitles = false
    private var useContentUris = false

    private val mainHandler = Handler(Looper.getMainLooper())
    private val updateRunnable = Runnable { }

    val positionFlow = MutableStateFlow(0L)

    private var player: d0_2? = null
    var mediaFiles = listOf<FileDownloaded>()

    override fun onCleared() {
        releasePlayer()
        super.onCleared()
    }

    private fun releasePlayer() {

        try {
            player?.O()
            player = null
            Log.i("VideoPlayerViewModel", "releasePlayer: player released")
        } catch (e: Exception) {
            Log.e("VideoPlayerViewModel", "releasePlayer: ", e)
        }
    }

    fun addAllVideosInMediaPlayer() {
        viewModelScope.launch(Dispatchers.IO) {
            val mediaItems: MutableList<j0_2> = ArrayList()

            // Read before filtering so the same file can be found again in the filtered list.
            // Throws if mediaFiles is empty or currentIndex is out of range.
            val currentFileDownloaded = mediaFiles[currentIndex]

            // Content-URI mode keeps every file. File mode keeps only "video/mp4" entries, and
            // indexOf gives -1 if the current file was filtered out.
            if (!useContentUris) {
                mediaFiles = mediaFiles.filter { it.mimeType == "video/mp4" }
                currentIndex = mediaFiles.indexOf(currentFileDownloaded)
            }

            isPreparing = true

            mediaFiles.forEach { file ->

                if (useContentUris) {
                    val uri = getMediaStoreUri(getApplication(), File(file.filePath))
                    // Files with no MediaStore URI are skipped, so mediaItems can be shorter than
                    // mediaFiles.
                    if (uri != null) mediaItems.add(j0_2.a(uri))
                } else {
                    val title = if (sanitizeTitles) file.title.stripExtension() else file.title
                    val saveFile = d_2.g(file.filePath, title)
                    mediaItems.add(j0_2.a(getFileUri(getApplication(), saveFile)))
                }
            }
            // The list is built on the IO dispatcher, but player calls run on the main thread.
            withContext(Dispatchers.Main) {
                // With no player, nothing is queued and isPreparing stays true.
                player?.let { p ->
                    Log.d("VideoPlayerViewModel", "getVideos:seek $currentIndex")
                    p.c0()
                    val mediaSources = p.s(mediaItems)
                    p.c0()
                    // Playback resumes at currentIndex from the last position in positionFlow.
                    p.S(
                        mediaSources, currentIndex, positionFlow.value, false
                    )
                    p.N()
                    isPreparing = false
                }
            }
        }
    }

}
