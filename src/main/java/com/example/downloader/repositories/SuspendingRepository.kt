package com.example.downloader.repositories

import android.content.Context
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.tabs.Tab

/**
 * The suspend members of DownloaderRepository as Kotlin callers call them. The Java class
 * implements each in its compiled form (a trailing Continuation), as Room's generated DAOs do.
 */
interface SuspendingRepository {
    suspend fun getSelectedTabs(): Tab?
    suspend fun getCurrentTab(): Tab?
    suspend fun getTabCount(): Int
    suspend fun saveTab(tab: Tab): Long
    suspend fun deleteTabs()
    suspend fun saveDownloaded(download: FileDownloaded)
    suspend fun getPendingDownloads(query: String): MutableList<FileData>
    suspend fun getVideoFolders(context: Context, callback: (ArrayList<Bucket>) -> Unit)
    suspend fun getVideosFromFolder(context: Context, folder: String, callback: (ArrayList<FileDownloaded>) -> Unit)
    suspend fun fetchAllVideos(context: Context, callback: (ArrayList<FileDownloaded>) -> Unit)
}
