/*
 * Shows downloaded statuses as a RecyclerView list, each row with a thumbnail, a title and, for
 * videos, a play icon. onCreateViewHolder inflates the row layout and builds a FileItemBinding by
 * hand, and onBindViewHolder fills it from the current list. Taps on the row and on its options
 * icon go to DownloadedStatusItemClick and DownloadedStatusMoreClick. Both handlers call
 * fileExists when the tap happens and then report to the optional listener.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import callbacks.StatusActionListener
import statuslist.StatusViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.bookmarks.FileDiffCallback
import app.extensions.setOnClick
import app.ui.binding.FileItemBinding

import com.bumptech.glide.Glide
import com.example.downloader.ui.whatsapp.status.model.Status
import com.google.android.material.imageview.ShapeableImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import java.io.File

import androidx.viewbinding.ViewBindings

import video.downloader.allvideodownloader.videosaver.R

/**
 * Items are compared by the shared FileDiffCallback held in the companion object, so every adapter
 * instance uses the same callback.
 */
class DownloadedStatusAdapter : ListAdapter<Status, StatusViewHolder>(diffCallback as DiffUtil.ItemCallback<Status>) {
    /**
     * Receives row and options taps; while it is null, taps still check the file but nothing is
     * reported.
     */
    var listener: StatusActionListener? = null

    companion object {
        @JvmField
        val diffCallback = FileDiffCallback(4)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Checks the disk each time it is called, so a file deleted after binding is caught on the
     * next tap.
     */
    fun fileExists(status: Status): Boolean {
        val actualSt = File(status.copy().path)
        return actualSt.exists()
    }

    /**
     * The holder may be recycled from another row, so every view state below is set again on each
     * bind.
     */
    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val status = currentList[position]
        val binding = holder.binding
        // The request is tied to the thumbnail view's own context and loads the status uri into
        // that view.
        Glide.with(binding.thumbnailImage.context)
            .load(status.uri)
            .into(binding.thumbnailImage)
        binding.titleText.text = status.name
        // Both branches are needed: without the GONE branch, a recycled row that showed a video
        // would keep its play icon for an image.
        if (status.isVideo) {
            binding.playImage.visibility = View.VISIBLE
        } else {
            binding.playImage.visibility = View.GONE
        }
        // New handlers are made on each bind so they hold this position's status; the holder is
        // passed so the click can read its position later.
        holder.binding.root.setOnClick(DownloadedStatusItemClick(holder.adapter, status, holder))
        holder.binding.optionsImage.setOnClick(
            DownloadedStatusMoreClick(
                holder.adapter, status
            )
        )
    }

    /**
     * Looks up each child in a fixed order: options, play, thumbnail, selection tick, selection
     * shadow, info, then title.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        // Passes false so the RecyclerView attaches the row itself; the parent is only used for
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_status_downloaded, parent, false)
        // Id of the first child view that is not found, reported in the exception below
        var missingId = R.id.imageViewOptions
        val optionsImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewOptions) as ImageView?
        if (optionsImage != null) {
            missingId = R.id.imageViewPlay
            val playImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewPlay) as ImageView?
            if (playImage != null) {
                missingId = R.id.imageViewThumbnail
                val thumbnailImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewThumbnail) as ShapeableImageView?
                if (thumbnailImage != null) {
                    missingId = R.id.ivSelectionTick
                    val selectionTick = ViewBindings.findChildViewById<View>(view, R.id.ivSelectionTick) as ImageView?
                    if (selectionTick != null) {
                        missingId = R.id.selectionShadowView
                        val selectionShadow = ViewBindings.findChildViewById<View>(view, R.id.selectionShadowView)
                        if (selectionShadow != null) {
                            missingId = R.id.textViewInfo
                            val infoText = ViewBindings.findChildViewById<View>(view, R.id.textViewInfo) as TextView?
                            if (infoText != null) {
                                missingId = R.id.textViewTitle
                                val titleText = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                                if (titleText != null) {
                                    // The layout's root must be a ConstraintLayout, otherwise this
                                    // cast throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    val binding = FileItemBinding(
                                        root, optionsImage, playImage, thumbnailImage,
                                        selectionTick, selectionShadow, infoText, titleText, 2
                                    )
                                    return StatusViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. Example: if imageViewPlay is
        // absent, missingId was set to imageViewPlay just before that lookup, so the message names
        // it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
