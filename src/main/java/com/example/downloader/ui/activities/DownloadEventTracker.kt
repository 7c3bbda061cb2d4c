package com.example.downloader.ui.activities

/** Receives the browser's download events (HomeFragment reports 3 when a download is chosen). */
fun interface DownloadEventTracker {
    fun track(event: Int)
}
