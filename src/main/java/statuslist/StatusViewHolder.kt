package statuslist

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileItemBinding
import com.example.downloader.ui.downloads.downloadedstatus.DownloadedStatusAdapter

/**
 * One saved-status row of DownloadedStatusAdapter.
 */
class StatusViewHolder(
    @JvmField val adapter: DownloadedStatusAdapter,
    @JvmField val binding: FileItemBinding
) : RecyclerView.ViewHolder(binding.root)
