/*
 * Shows a list of Bucket folders in a RecyclerView. submitData hands each new list to an
 * AsyncListDiffer, which diffs it against the current list on a background thread and dispatches
 * the resulting row changes to this adapter. getItemCount and onBindViewHolder then read
 * differ.currentList. Each bound row forwards taps to listener with its bucket.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listeners.BucketClickListener
import com.example.downloader.models.Bucket
import video.downloader.allvideodownloader.videosaver.R

/** The device video folders: name and video count; a tap opens the folder. */
class FoldersAdapter : RecyclerView.Adapter<FoldersAdapter.FolderHolder>() {

    var listener: BucketClickListener? = null
    var viewType = 0
    /**
     * A bucket with the same path is treated as the same row, so it moves or changes rather than
     * being removed and inserted. Contents compare by equals, so a changed name or count rebinds
     * the row.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Bucket>() {
        override fun areItemsTheSame(old: Bucket, new: Bucket) = old.path == new.path
        override fun areContentsTheSame(old: Bucket, new: Bucket) = old == new
    })

    class FolderHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout without this id fail when the holder is created, with a
        // NullPointerException, rather than later at bind time.
        val name: TextView = view.findViewById<TextView>(R.id.folder_title_text_view)!!
        val count: TextView = view.findViewById<TextView>(R.id.folder_items_count_text_view)!!
    }

    /**
     * The differ keeps the submitted list as currentList, so the caller should not mutate it
     * afterwards. Submitting the same list instance again does nothing.
     */
    fun submitData(list: List<Bucket>) = differ.submitList(list)

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FolderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_folder_downloaded, parent, false))

    override fun onBindViewHolder(holder: FolderHolder, position: Int) {
        val bucket = differ.currentList[position]
        holder.name.text = bucket.folderName
        holder.count.text = bucket.totalCount.toString()
        // bindingAdapterPosition is read when the tap happens, not at bind time, so it reflects
        // moves made since binding. It can be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { listener?.onItemClicked(bucket, holder.bindingAdapterPosition) }
    }
}
