package app.downloads.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileItemBinding
import com.example.downloader.models.FileDownloaded
import java.io.File

/**
 * One downloaded-file row of DownloadedAdapter.
 */
class DownloadedViewHolder(
    @JvmField val adapter: DownloadedAdapter,
    @JvmField val binding: FileItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /** Whether the row's file is still on disk (filePath already ends with a separator). */
    fun isFileValid(item: FileDownloaded): Boolean = File(item.filePath + item.title).exists()
}
