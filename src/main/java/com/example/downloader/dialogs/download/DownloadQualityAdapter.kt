/*
 * Shows one selectable row per FileData, with a quality label and a file size. A row whose quality
 * is empty or whose size is zero shows a loading text and asks the AdapterCallback to look the
 * value up, passing a copy of the item and the row's position. The rows come only from the
 * differ's current list, so a looked-up value appears only once a new list is submitted. The
 * checked row is the one whose position equals selectedPosition, read through the holder's adapter
 * each time a row is bound.
 */
package com.example.downloader.dialogs.download

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ItemDownloadQualityBinding
import com.example.downloader.models.FileData
import app.bookmarks.FileDiffCallback
import app.extensions.formatFileSize
import ui.adapters.DispatchClickListener
import quality.AdapterCallback
import quality.QualityViewHolder
import video.downloader.allvideodownloader.videosaver.R

class DownloadQualityAdapter(val itemCallback: AdapterCallback) : RecyclerView.Adapter<QualityViewHolder>() {

    /**
     * Computes the difference between submitted lists off the main thread and sends the row
     * changes to this adapter; getItemCount and binding both read its currentList.
     */
    val differ: AsyncListDiffer<FileData> = AsyncListDiffer(this, FileDiffCallback(1) as DiffUtil.ItemCallback<FileData>)

    /**
     * Adapter position of the checked row, starting at the first row; the check mark is set only
     * while binding, so changing this value redraws nothing by itself.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
        val data = differ.currentList[position]!!
        Log.d("DownloadQualityAdapter", "bind: video quality: " + data.quality)
        val binding = holder.binding
        val adapter = holder.adapter
        if (data.quality.isNotEmpty()) {
            val mimeType = data.mimeType
            (binding.textViewQuality as TextView).text = if (mimeType == "video/mp4") {
                if (data.quality == binding.root.context.getString(R.string.video)) data.quality else data.quality + "P"
            } else if (mimeType == "audio/mp4") {
                binding.root.context.getString(R.string.audio)
            } else {
                binding.root.context.getString(R.string.image)
            }
        } else {
            // Quality not known yet: let the callback fetch it for this row
            (binding.textViewQuality as TextView).setText(R.string.loading_)
            // The callback receives a copy rather than the list's own item, and the absolute
            // position tells it which row asked; each rebind while the quality is still empty
            // sends the request again.
            adapter.itemCallback.getQuality(data.copy(), holder.absoluteAdapterPosition)
        }
        // A size of zero means unknown, so formatFileSize runs only for a nonzero size.
        if (data.size != 0L) {
            (binding.textViewSize as TextView).text = formatFileSize(data.size)
        } else {
            // Size not known yet: let the callback fetch it for this row
            (binding.textViewSize as TextView).setText(R.string.loading_)
            adapter.itemCallback.getSize(data.copy(), holder.absoluteAdapterPosition)
        }
        // The check icon and the background's selected state use the same test, so they always
        // agree; INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
        // shift when the selection moves.
        val isSelected = adapter.selectedPosition == holder.absoluteAdapterPosition
        (binding.imageViewCheck as ImageView).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        (binding.linearLayoutBackground as LinearLayout).isSelected = isSelected
        binding.root.setOnClickListener(DispatchClickListener(1, holder, adapter))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download_quality, parent, false)
        // missingId always holds the ID being looked up, so the exception names the first required
        // child that the inflated layout lacks.
        var missingId = R.id.imageViewCheck
        val imageViewCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewCheck)
        if (imageViewCheck != null) {
            missingId = R.id.linearLayoutBackground
            val linearLayoutBackground = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutBackground)
            if (linearLayoutBackground != null) {
                missingId = R.id.textViewQuality
                val textViewQuality = ViewBindings.findChildViewById<TextView>(view, R.id.textViewQuality)
                if (textViewQuality != null) {
                    missingId = R.id.textViewSize
                    val textViewSize = ViewBindings.findChildViewById<TextView>(view, R.id.textViewSize)
                    if (textViewSize != null) {
                        val binding = ItemDownloadQualityBinding(
                            view as ConstraintLayout,
                            imageViewCheck,
                            linearLayoutBackground,
                            textViewQuality,
                            textViewSize,
                            3
                        )
                        return QualityViewHolder(this, binding)
                    }
                }
            }
        }
        // Reached only when one of the four child views is absent from the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
