/*
 * Keeps a folder list with a callback; run() passes that list to the callback.
 */
package com.example.downloader.repositories

internal class VideoFoldersCallback(
    val callback: (ArrayList<Any?>) -> Unit,
    val folders: ArrayList<Any?>
) {
    fun run() {
        callback.invoke(folders)
    }
}
