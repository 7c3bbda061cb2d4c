/*
 * A singleton that holds process-wide mutable state, such as click-throttle time, counters and
 * flows for network and download progress, plus stateless helpers for files, remote file size,
 * site detection, fixed search-engine and speed-dial lists, cursor reads and bundle persistence.
 * detectWebsiteType produces the keys that getWebsiteTitleRes maps to string resources, and
 * toFileDownloaded stores one of those keys as sourceType. The throttle functions all read and
 * write lastClickTime. isSingleClickDialogAllowed also sets StorageConstants.isSavingEnabled, and
 * only postDelayedMainAction clears it, so callers must pair the two. The vars have no
 * synchronization, so they are meant for use from one thread.
 */
package com.example.downloader.utils

import android.app.Application
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.util.Log

import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.models.SearchEngine
import com.example.downloader.models.SpeedDial

import app.extensions.StorageConstants

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import video.downloader.allvideodownloader.videosaver.R

object Utils {

    /**
     * Holds the elapsedRealtime milliseconds of the last accepted click. 0 means none, so the
     * first check passes once the device has been up more than 400 ms.
     */
    var lastClickTime: Long = 0

    var interAdCounter = 0

    var lastNativeAdRefreshTime = 0L

    var sharedText: String? = null

    /** Whether a network is up; starts true until a network callback tells otherwise. */
    val isNetworkAvailable = MutableStateFlow(true)

    /**
     * Entries are lowercase with no leading dot, so any extension compared against them must be
     * normalized the same way.
     */
    val imageExtensions = arrayOf(
        "jpg",
        "png",
        "gif",
        "jpeg",
        "webp"
    )
    val videoExtensions = arrayOf(
        "mpg",
        "mpeg",
        "mp4",
        "m4p",
        "m4v",
        "avi",
        "flv",
        "webm",
        "mov",
        "3gp",
        "3gpp",
        "mkv"
    )
    val audioExtensions = arrayOf(
        "mp3",
        "m4a",
        "aac",
        "ogg",
        "flac",
        "opus"
    )
    var sharedScope : (() -> Unit)? = null
    /**
     * A null value means no download progress has been published yet.
     */
    val downloadProgress = MutableStateFlow<FileData?>(null)
    val isLoading = MutableStateFlow(false)

    var retryCount = 0

    var pendingDownloads = 0

    var lastUpdateTime = 0L

    var activeTasks = 0

    /**
     * A null argument is a no-op. Only IOException is swallowed and logged; any other exception
     * from close propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (e: IOException) {
            Log.e("Utils", "Unable to close closeable", e)
        }
    }

    /**
     * mkdirs also creates missing parent folders. If it fails, nothing is thrown or logged, so
     * callers cannot tell the folder is missing.
     */
    fun createAppFolder(path: String) {
        val file = File(path)
        if (!file.exists()) {
            if (file.mkdirs()) {
                Log.i("Utils", "createAppFolder: Directory Created")
            }
        }
    }

    /**
     * File.delete reports failure, for example a missing file, by returning false rather than
     * throwing, and that result is only logged.
     */
    fun deleteFile(path: String) {
        try {
            Log.i("Utils", "deleteFile: ${File(path).delete()}")
        } catch (e: Exception) {
            Log.e("Utils", "deleteFile: ", e)
        }
    }

    /**
     * Reads the content-length of [url] and passes it to [onResult] on the main thread, 0 on failure.
     */
    suspend fun getFileSize(url: String, onResult: (Long) -> Unit) {
        // Declared outside the try so the finally block can disconnect even when a later step
        // throws.
        var connection: URLConnection? = null
        try {
            connection = URL(url).openConnection()
            connection?.connect()

            var size = 0L
            if (connection != null) {
                // If the header is absent, size stays 0. A non-numeric value throws
                // NumberFormatException, which the catch turns into 0. A header of "1048576"
                // yields 1048576L.
                connection.getHeaderField("content-length")?.let {
                    size = it.toLong()
                }
            }

            // The network calls above run on whatever dispatcher the caller uses; only the
            // callback is switched to the main thread.
            withContext(Dispatchers.Main) {
                onResult(size)
            }

        } catch (e: Exception) {
            Log.e("Utils", "getFileSize: ", e)

            withContext(Dispatchers.Main) {
                onResult(0L)
            }
        }finally {
            (connection as HttpURLConnection?)?.disconnect()
        }
    }

    @JvmStatic
    fun toFileDownloaded(fileData: FileData) : FileDownloaded {
        return FileDownloaded(
            title = fileData.title,
            mimeType = fileData.mimeType,
            quality = fileData.quality,
            size = fileData.size,
            website = fileData.website,
            filePath = fileData.filePath,
            sourceType = fileData.website.detectWebsiteType()
            )
    }

    /**
     * Matching is exact and case-sensitive against the keys detectWebsiteType returns. "WEBSITE"
     * and any unknown key fall through to the generic string.
     */
    @JvmStatic
    fun getWebsiteTitleRes(website: String) = when (website) {
        "FACEBOOK" -> R.string.facebook
        "INSTAGRAM" -> R.string.instagram
        "ARCHIVE" -> R.string.archive
        "DAILYMOTION" -> R.string.dailymotion
        "FANDOM" -> R.string.fandom
        "LINKEDIN" -> R.string.linkedin
        "LIKEE" -> R.string.likee
        "SHARECHAT" -> R.string.share_chat
        "TWITTER" -> R.string.twitter
        "VIMEO" -> R.string.vimeo
        "WHATSAPP" -> R.string.whatsapp
        "TIKTOK" -> R.string.tiktok
        "9GAG" -> R.string.ninegag
        "PINTEREST" -> R.string.pinterest
        "IMDB" -> R.string.imdb
        else -> R.string.website
    }

    /**
     * Each URL ends with the query parameter the search term is appended to. A new list is built
     * on every call.
     */
    fun getSearchEngines() = listOf(
        SearchEngine(
            R.drawable.ic_se_google,
            "Google",
            "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q="
        ),
        SearchEngine(
            R.drawable.ic_se_ask,
            "Ask",
            "https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q="
        ),
        SearchEngine(
            R.drawable.ic_se_bing,
            "Bing",
            "https://www.bing.com/search?q="
        ),
        SearchEngine(
            R.drawable.ic_se_yahoo,
            "Yahoo",
            "https://search.yahoo.com/search?p="
        ),
        SearchEngine(
            R.drawable.ic_se_start_page,
            "StartPage",
            "https://startpage.com/do/m/mobilesearch?language=english&query="
        ),
        SearchEngine(
            R.drawable.ic_se_duckduckgo,
            "DuckDuckGo",
            "https://duckduckgo.com/?t=lightning&q="
        ),
        SearchEngine(
            R.drawable.ic_se_baidu,
            "Baidu (Chinese)",
            "https://www.baidu.com/s?wd="
        ),
        SearchEngine(
            R.drawable.ic_se_yandex,
            "Yandex (Russian)",
            "https://yandex.ru/yandsearch?lr=21411&text="
        )
    )



    fun String.detectWebsiteType(): String {
        val lowerUrl = lowercase()
        return when {
            lowerUrl.contains(".instagram") -> "INSTAGRAM"
            lowerUrl.contains(".facebook") -> "FACEBOOK"
            lowerUrl.contains("vimeo.") -> "VIMEO"
            lowerUrl.contains(".twitter") -> "TWITTER"
            lowerUrl.contains("likee.") -> "LIKEE"
            lowerUrl.contains(".tiktok") -> "TIKTOK"
            lowerUrl.contains(".pinterest") -> "PINTEREST"
            lowerUrl.contains(".dailymotion") ->"DAILYMOTION"
            lowerUrl.contains(".fandom") -> "FANDOM"
            lowerUrl.contains(".linkedin") -> "LINKEDIN"
            lowerUrl.contains("9gag.") -> "9GAG"
            lowerUrl.contains("imdb.") -> "IMDB"
            lowerUrl.contains("sharechat.") -> "SHARECHAT"
            lowerUrl.contains("archive.org") -> "ARCHIVE"
            else -> "WEBSITE"
        }
    }

    /**
     * Returns a fresh mutable list on each call, in the fixed order Facebook, TikTok, Instagram,
     * WhatsApp, so callers can modify it without affecting later calls.
     */
    fun getDefaultIxteNex(): ArrayList<SpeedDial>{
        return arrayListOf(
            createFacebookSpeedDial(),
            SpeedDial(
                "TikTok",
                "https://www.tiktok.com"
            ),
            createInstagramSpeedDial(),
            createWhatsAppSpeedDial()
        )
    }


    fun createFacebookSpeedDial(): SpeedDial = SpeedDial(
        "Facebook",
        "https://m.facebook.com"
    )

    fun createInstagramSpeedDial(): SpeedDial = SpeedDial(
        "Instagram",
        "https://www.instagram.com"
    )

    fun createWhatsAppSpeedDial(): SpeedDial = SpeedDial(
        "WhatsApp",
        "status.whatsapp"
    )


    @JvmStatic
    fun getCursorString(
        c: Cursor,
        columnName: String
    ): String {
        val i = c.getColumnIndex(columnName)
        // Both an SQL NULL column and a null string come back as the empty string, so callers
        // never get null.
        return if (c.isNull(i)) "" else c.getString(i) ?: ""
    }

    @JvmStatic
    fun isClickAllowed(): Boolean {
        // Uses a 400 ms window. With the last click at 10_000 and now at 10_300, the difference of
        // 300 is rejected and lastClickTime is left unchanged, so rejected taps do not extend the
        // window. At 10_450 the click is accepted and the time becomes 10_450.
        return if (SystemClock.elapsedRealtime() - lastClickTime < 400) false else {
            lastClickTime = SystemClock.elapsedRealtime()
            true
        }
    }

    /**
     * Starts a new throttle window without checking the old one.
     */
    fun markClicked() {
        lastClickTime = SystemClock.elapsedRealtime()
    }

    fun resetClickTime() {
        // Resetting to 0 lets the next throttle check pass.
        lastClickTime = 0
    }

    /**
     * Reads the flow's current value, which stays true until something updates it.
     */
    fun isNetworkConnected(): Boolean = isNetworkAvailable.value

    @JvmStatic
    fun isSingleClickDialogAllowed(): Boolean {
        // Blocks both taps inside the 400 ms window and any tap while isSavingEnabled is set. On
        // success it sets the flag, which stays set until postDelayedMainAction runs, so a second
        // dialog cannot open in between.
        if(SystemClock.elapsedRealtime() - lastClickTime < 400 || StorageConstants.isSavingEnabled) {
            Log.i("Utils", "isSingleClickDialog: not clicked")
            return false
        }else {
            Log.i("Utils", "isSingleClickDialog: clicked")
            StorageConstants.isSavingEnabled = true
            lastClickTime = SystemClock.elapsedRealtime()
            return true
        }
    }

    @JvmStatic
    fun postDelayedMainAction() {
        // Posting on the main looper clears the flag on the main thread 600 ms later, whichever
        // thread calls this.
        Handler(Looper.getMainLooper()).postDelayed({
            StorageConstants.isSavingEnabled = false
        }, 600)
    }


    /**
     * Write a [Bundle] to disk.
     * @param name filename to save to.
     * @param savedState bundle to save, may be null.
     */
    fun writeBundleToStorage(application: Application, savedState: Bundle?, name: String) {
        // Launches on a new IO scope that no lifecycle owns, so the function returns before the
        // write finishes, and failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(application.filesDir, name)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // Parcels come from a pool and must be recycled; the inner finally recycles it
                // even if writing fails. FileOutputStream replaces any existing file with the
                // marshalled bytes.
                val parcel = Parcel.obtain()
                try {
                    parcel.writeBundle(savedState)
                    fos.write(parcel.marshall())
                    fos.flush()
                } finally {
                    parcel.recycle()
                }
            } catch (e: IOException) {
                Log.e("Utils", "Unable to write bundle to storage")
            } catch (e: IllegalArgumentException) {
                Log.e("Utils", "Unable to write bundle to storage", e)
            } finally {
                // Closes the stream whether or not the write succeeded; fos is still null if
                // opening the file threw.
                closeQuietly(fos)
            }
        }
    }


}
