/*
 * Downloads the file of one DownloadTask over HTTP into filePath plus title, and resumes with a
 * Range request when isCancelled() is true, isRunning is false and a partial file exists. The
 * size, mime type, status, progress and speed are kept on fileData, saved through fileDao and
 * reported through the downloader callbacks. isRunning works as a restart flag: when set, the
 * existing file is deleted and the counters reset. A missing file during the loop, or a
 * FileNotFoundException while isRunning is false, relaunches this same function on download.scope.
 * A main-looper Handler samples speed, and finally stops it and closes the streams and connection.
 */
package com.example.downloader.downloader

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.download.DownloadTask
import app.extensions.StorageConstants
import app.extensions.isImageFile
import com.example.downloader.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun CoroutineScope.startDownloadBody(download: DownloadTask) {
    var mHandler: Handler? = null
    var connection: HttpURLConnection? = null
    var inputToClose: BufferedInputStream? = null
    var outputToClose: BufferedOutputStream? = null
    try {
        if(download.isCancelled()){
            DownloadEventHandler.onResume(download.fileData)
        }
        download.fileData.status = 0
        download.fileDao.update(download.fileData)
        download.downloader.onStart(download.fileData)
        // create http connection
        val url = if (download.fileData.mimeType.isImageFile().not()) {
            download.fileData.url
        } else {
            download.fileData.thumbnail
        }
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        connection = urlConnection
        connection.doInput = true
        connection.instanceFollowRedirects = true
        connection.requestMethod = download.requestMethod
        val outputFile = File(download.fileData.filePath + download.fileData.title)
        // connect

        if(download.isCancelled() && !download.isRunning){
            // The header asks for the bytes after the current file length, so a 5000-byte partial
            // file sends "bytes=5000-". With no file there is nothing to resume, so isRunning
            // forces a start from zero below.
            if(outputFile.exists()) {
                connection.allowUserInteraction = true
                connection.setRequestProperty("Range", "bytes=" + outputFile.length() + "-")
            }else{
                download.isRunning = true
            }
        }else{
            if(!download.isCancelled()) {
                Utils.createAppFolder(StorageConstants.baseDirectory)
            }
        }
        connection.connect()

        // Size and mime type are refreshed on a normal start or when the size is still unknown. A
        // missing content-length leaves size at 0, which keeps percent at 0 and lets any end of
        // stream count as complete.
        if(download.isCancelled().not() || download.fileData.size == 0L) {
            val contentLength = connection.getHeaderField("content-length")
            if (contentLength != null) {
                download.fileData.size = contentLength.toLong()
            } else {

                download.fileData.size = 0
            }
            if (download.fileData.mimeType != "video/mp4" &&
                download.fileData.mimeType != "audio/mp4") {
                // A null content type throws here, and the generic catch handles it.
                download.fileData.mimeType = connection.contentType!!
            }
        }
        Log.d("Download", "startDownload: videoData.filePath " +
                "${download.fileData}")

        // start over from the beginning of the file
        if(download.isRunning){
            outputFile.delete()
            download.fileData.downloadedSize = 0L
            download.fileData.percentage = 0
        }
        Log.d("Download", "startDownload: file " +
                "${outputFile.exists()} ${outputFile}")

        val inputStream = BufferedInputStream(connection.inputStream)
        inputToClose = inputStream
        // When bytes were already counted and the server sent partial content, append, so the
        // ranged body lands after the existing data.
        var outputStream: FileOutputStream = if(download.fileData.downloadedSize == 0L ||
            connection.responseCode != HttpURLConnection.HTTP_PARTIAL){
            // The server may answer 200 and ignore the Range header, or nothing may have been
            // counted yet. In either case the file is truncated and the count restarts, so the
            // body is never appended twice.
            download.fileData.downloadedSize = 0L
            FileOutputStream(outputFile)
        }else{
            FileOutputStream(outputFile, true)
        }
        // The flag is cleared after the streams are chosen, so only a later restart sets it again.
        download.isRunning = false
        val mBufferOutputStream = BufferedOutputStream(outputStream, 1024)
        outputToClose = mBufferOutputStream
        val bytesIn = ByteArray(8 * 1024)
        var read = 0
        var speed = 0L
        var lastDownloadedSize = download.fileData.downloadedSize
        var previousPercent = -1
        // Each call reads at most 1024 bytes into the 8 KiB buffer. The loop ends on end of stream
        // (-1) or when the coroutine is no longer active, and read keeps its last value for the
        // completion check.
        while (inputStream.read(bytesIn, 0, 1024).also { read = it } >= 0 && isActive) {
            mBufferOutputStream.write(bytesIn, 0, read)
            download.fileData.downloadedSize =
                download.fileData.downloadedSize + read
            if(mHandler == null){
                // periodic ticker on the main thread that samples the downloaded size
                val handler = Handler(Looper.getMainLooper())
                mHandler = handler
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        // Speed is the bytes gained during one timeoutMillis period: samples of
                        // 300000 then 350000 give 50000.
                        speed = download.fileData.downloadedSize - lastDownloadedSize
                        download.fileData.downloadSpeed = speed
                        lastDownloadedSize = download.fileData.downloadedSize
                        mHandler?.postDelayed(this, download.timeoutMillis)
                    }
                }, download.timeoutMillis)
            }

            // For example, 512 of 2048 bytes gives 25.
            val percent = if (download.fileData.size > 0L) {
                ((download.fileData.downloadedSize.toFloat() / download.fileData.size) * 100).toInt()
            } else {
                0
            }
            download.fileData.percentage = percent
            // Callbacks and database writes happen only when the whole-number percent changes, not
            // on every 1024-byte read.
            if(previousPercent != download.fileData.percentage) {
                if(outputFile.exists()){
                    download.downloader.onProgress(download.fileData.percentage, download.fileData)
                    previousPercent = download.fileData.percentage

                    if (isActive) download.fileData.status = 1
                    download.fileDao.update(download.fileData)
                }else{
                    // the file vanished while downloading, so restart
                    download.isRunning = true

                    // The new call sees isRunning true, so it deletes any file and restarts from
                    // zero. The return still runs finally, which closes this call's streams.
                    download.scope.launch {
                        startDownloadBody(download)
                    }
                    return
                }
            }

        }
        mBufferOutputStream.flush()
        mBufferOutputStream.close()
        inputStream.close()
        connection.disconnect()
        Log.i("Download", "startDownload:percent $previousPercent")
        // A cancelled or short loop reports no completion.
        if(read < 0 && (download.fileData.size == 0L ||
                    download.fileData.downloadedSize >= download.fileData.size)){
            // With size 0, reaching end of stream alone counts as complete.
            download.downloader.onDownloadComplete(download.fileData)
        }
    } catch (e: FileNotFoundException) {
        // If isRunning is already true, this is the retry and failure is reported. Otherwise one
        // relaunch is made with isRunning set.
        download.fileData.status = 3
        download.fileDao.update(download.fileData)
        if(download.isRunning) {
            download.downloader.onFailure(download.fileData)
        }else{
            Log.e("Download", "startDownload: File not found", e)
            download.isRunning = true
            download.scope.launch {
                startDownloadBody(download)
            }
        }
    } catch (e: Exception) {
        Log.i("Download", "startDownload:error $e")
        // A task already at status 4 gets no status change and no failure callback.
        if(download.fileData.status != 4) {
            download.fileData.status = 3
            download.fileDao.update(download.fileData)
            download.downloader.onFailure(download.fileData)
        }
    } finally {
        // mHandler is nulled first, so a tick that runs anyway finds mHandler null and does not
        // post again.
        mHandler?.let { mHandler = null; it.removeCallbacksAndMessages(null) }
        // runCatching covers streams that were already closed after the loop.
        runCatching { outputToClose?.close() }
        runCatching { inputToClose?.close() }
        connection?.disconnect()
    }
}
