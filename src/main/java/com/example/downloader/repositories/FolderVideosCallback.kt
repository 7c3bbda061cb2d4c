/*
 * Holds a video list and a callback; run() passes the stored list to it.
 */
package com.example.downloader.repositories

internal class FolderVideosCallback(val callback: (ArrayList<Any?>) -> Unit, val videos: ArrayList<Any?>) {
    fun run() {
        callback.invoke(videos)
    }
}
