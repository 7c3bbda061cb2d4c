/*
 * Pairs a video list with a callback; run() hands that list to the callback.
 */
package com.example.downloader.repositories

internal class FetchAllVideosCallback(
    val callback: (ArrayList<Any?>) -> Unit,
    val videos: ArrayList<Any?>
) {
    public fun run() {
        callback.invoke(videos)
    }
}
