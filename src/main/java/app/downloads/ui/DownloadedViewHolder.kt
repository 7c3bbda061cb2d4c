package app.downloads.ui

import androidx.recyclerview.widget.RecyclerView
import app.extensions.stripExtension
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
    /**
     * Whether the row's file is still on disk (filePath already ends with a separator). A private
     * row in the vault's list is stored under its title without the extension, as the adapter loads it.
     */
    fun isFileValid(item: FileDownloaded): Boolean =
        File(item.filePath + if (adapter.privateMode && item.isPrivate) item.title.stripExtension() else item.title).exists()
}
