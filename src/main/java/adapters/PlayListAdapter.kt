/*
 * Binds FileDownloaded records to FileItemBinding rows through a ListAdapter. The DIFF callback
 * treats two rows with the same filePath as the same item and rebinds a row when equals differs.
 * Each bind loads the thumbnail from the file path with Glide, shows the formatted size and sets
 * click handlers that report to mFileDownloaded. On a row tap the file's existence is checked at
 * that moment, so a file deleted after binding is reported through onFileNotExists.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatFileSize
import app.listeners.FileDownloadedListener
import app.ui.binding.FileItemBinding
import com.bumptech.glide.Glide
import com.example.downloader.models.FileDownloaded
import video.downloader.allvideodownloader.videosaver.R
import java.io.File

/** The device videos list: thumbnail, title and size; a tap plays (or reports a missing file), the options icon opens the menu. */
class PlayListAdapter : ListAdapter<FileDownloaded, PlayListAdapter.VideoHolder>(DIFF) {

    var mFileDownloaded: FileDownloadedListener? = null
    var viewType = 0

    class VideoHolder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoHolder(FileItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val item = getItem(position)
        holder.binding.titleText.text = item.title
        holder.binding.infoText.text = formatFileSize(item.size)
        /**
         * Glide loads the file path and shows the placeholder until the image decodes. Loading
         * into the view replaces any earlier request on it, so a recycled row does not show the
         * previous item's thumbnail.
         */
        Glide.with(holder.binding.thumbnailImage).load(item.filePath).placeholder(R.drawable.ic_placeholder)
            .into(holder.binding.thumbnailImage)
        holder.binding.root.setOnClickListener {
            // item is captured at bind time, so the tap acts on the record bound then, while the
            // position is read at tap time.
            if (File(item.filePath).exists()) mFileDownloaded?.onItemClicked(item, holder.bindingAdapterPosition)
            else mFileDownloaded?.onFileNotExists(item)
        }
        /**
         * The tapped options view is passed to the listener along with the item.
         */
        holder.binding.optionsImage.setOnClickListener { mFileDownloaded?.onOptionClick(item, it) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<FileDownloaded>() {
            override fun areItemsTheSame(old: FileDownloaded, new: FileDownloaded) = old.filePath == new.filePath
            override fun areContentsTheSame(old: FileDownloaded, new: FileDownloaded) = old == new
        }
    }
}
