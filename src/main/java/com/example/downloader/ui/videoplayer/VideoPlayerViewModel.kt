/*
 * Holds a video player's playback state in a ViewModel and builds the player's playlist from
 * mediaFiles. addAllVideosInMediaPlayer works on the IO dispatcher and turns each kept file into a
 * MediaItem, using either a MediaStore content URI or a file URI. It narrows mediaFiles and
 * currentIndex to match that list, then hands the list to player on the main thread, starting at
 * currentIndex and the value of positionFlow. updateRunnable, posted on mainHandler, keeps
 * positionFlow current while playing, and onCleared releases the player. Nothing is loaded unless
 * player is set before the main-thread step runs.
 */
package com.example.downloader.ui.videoplayer

import android.app.Application
import android.os.Handler
import android.os.Looper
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
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import java.io.File

class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Index into mediaFiles of the video to start from; it is reassigned after filtering so it
     * points into the narrowed list.
     */
    @JvmField var currentIndex = 0
    var playWhenReady = true

    var shouldResume = true
    @JvmField var isPreparing = false
    @JvmField var playbackPosition: Long = 0L
    @JvmField var lastSavedPosition: Long = 0L
    var sanitizeTitles = false
    var useContentUris = false

    /**
     * Bound to the main looper, so updateRunnable reads the player on the same thread that
     * addAllVideosInMediaPlayer uses for it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    // While playing, publishes the player position to positionFlow every half second.
    @JvmField val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            // Once the player has been released, the loop ends here without rescheduling itself.
            val p = player ?: return
            positionFlow.value = p.currentPosition
            // The loop reschedules only while playing, so it stops on pause and has to be posted
            // again to resume updates.
            if (p.isPlaying) mainHandler.postDelayed(this, 500L)
        }
    }

    /**
     * Last published position in milliseconds, also used as the start position when the playlist
     * is loaded.
     */
    @JvmField val positionFlow = MutableStateFlow(0L)
    val seekPosition get() = positionFlow
    val duration get() = playbackPosition
    val context: Application get() = getApplication()

    @JvmField var player: ExoPlayer? = null
    @JvmField var mediaFiles = listOf<FileDownloaded>()

    override fun onCleared() {
        releasePlayer()
        super.onCleared()
    }

    private fun releasePlayer() {

        try {
            player?.release()
            // After null is set, updateRunnable and the player?.let block in
            // addAllVideosInMediaPlayer do nothing.
            player = null
            Log.i("VideoPlayerViewModel", "releasePlayer: player released")
        } catch (e: Exception) {
            Log.e("VideoPlayerViewModel", "releasePlayer: ", e)
        }
    }

    fun addAllVideosInMediaPlayer() {
        viewModelScope.launch(Dispatchers.IO) {
            val mediaItems: MutableList<MediaItem> = ArrayList()

            // Captured before filtering so its new index can be found afterwards; this throws
            // IndexOutOfBoundsException if currentIndex is outside mediaFiles.
            val currentFileDownloaded = mediaFiles[currentIndex]

            // Content-URI mode keeps files that have a MediaStore URI. File mode keeps only
            // "video/mp4" entries. In both, indexOf gives -1 if the current file was left out.
            if (!useContentUris) {
                mediaFiles = mediaFiles.filter { it.mimeType == "video/mp4" }
                currentIndex = mediaFiles.indexOf(currentFileDownloaded)
            }

            // Reset to false only inside the player?.let block on the main thread.
            isPreparing = true
            val kept = ArrayList<FileDownloaded>()

            mediaFiles.forEach { file ->

                if (useContentUris) {
                    val uri = getMediaStoreUri(getApplication(), File(file.filePath))
                    // Files with no MediaStore URI are skipped, here and in mediaFiles below.
                    if (uri != null) {
                        mediaItems.add(MediaItem.fromUri(uri))
                        kept.add(file)
                    }
                } else {
                    val title = if (sanitizeTitles) file.title.stripExtension() else file.title
                    // Path and title are joined with no separator added, so filePath must end with
                    // one, e.g. "/videos/" + "clip.mp4".
                    val saveFile = file.filePath + title
                    // In file mode every remaining entry gets an item, so mediaItems and
                    // mediaFiles line up index for index; !! throws if getFileUri returns null.
                    mediaItems.add(MediaItem.fromUri(getFileUri(getApplication(), saveFile)!!))
                }
            }
            if (useContentUris) {
                // Keeps indices aligned with mediaItems. For example, with files A, B, C where B
                // has no URI and C is current, the list becomes A, C and currentIndex becomes 1.
                mediaFiles = kept
                currentIndex = mediaFiles.indexOf(currentFileDownloaded)
            }
            withContext(Dispatchers.Main) {
                player?.let { p ->
                    Log.d("VideoPlayerViewModel", "getVideos:seek $currentIndex")
                    p.setMediaItems(
                        mediaItems, currentIndex, positionFlow.value
                    )
                    p.prepare()
                    isPreparing = false
                }
            }
        }
    }

}
