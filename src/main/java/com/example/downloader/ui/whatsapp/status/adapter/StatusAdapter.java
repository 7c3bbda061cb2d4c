/*
 * Shows a list of Status items in a RecyclerView, using a ListAdapter whose submitted lists are
 * diffed by the shared FileDiffCallback. onCreateViewHolder inflates the item layout, checks that
 * its three child views exist and wraps them in a binding held by a StatusAdapterViewHolder.
 * onBindViewHolder reads the status at the position, loads its thumbnail with Glide, sets the play
 * and download icons, and attaches click handlers to the row and to the download icon. The
 * hideDownload flag is adapter state read during each bind, and the handlers are given the
 * adapter, the status and the holder.
 */
package com.example.downloader.ui.whatsapp.status.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.android.material.imageview.ShapeableImageView;

import callbacks.StatusActionCallback;

import app.bookmarks.FileDiffCallback;

import app.extensions.AppExtensionsKt;

import viewholder.StatusAdapterViewHolder;

import kotlin.jvm.internal.Intrinsics;

import binding.ItemWaStatusBinding;

import video.downloader.allvideodownloader.videosaver.R;

public final class StatusAdapter extends ListAdapter<Status, RecyclerView.ViewHolder> {
    public final StatusActionCallback callback;
    // When set, the download button of every item is hidden.
    public boolean hideDownload;
    /**
     * A single static instance serves every adapter, so it must hold no per-list state.
     */
    public static final FileDiffCallback diffCallback = new FileDiffCallback(11);

    /**
     * The callback must be non-null; the Kotlin intrinsic check throws at construction otherwise.
     */
    public StatusAdapter(StatusActionCallback callback) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from onCreateViewHolder below, which only creates
        // StatusAdapterViewHolder instances.
        StatusAdapterViewHolder viewHolder = (StatusAdapterViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object objItem = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(objItem, "get(...)");
        Status status = (Status) objItem;
        ItemWaStatusBinding itemWaStatusBinding = viewHolder.binding;
        // Glide takes its context from the image view itself, so the request is tied to that
        // view's lifecycle and replaces any earlier load into a recycled view.
        Glide.with(((ShapeableImageView) itemWaStatusBinding.imageView).getContext()).load(status.getUri()).into((ShapeableImageView) itemWaStatusBinding.imageView);
        ((ImageView) itemWaStatusBinding.imageViewPlay).setVisibility(status.isVideo() ? 0 : 8);
        // The flag is read through the holder's adapter reference rather than this, which is the
        // same object for holders built by this adapter.
        StatusAdapter adapter = viewHolder.adapter;
        if (adapter.hideDownload) {
            ((ImageView) itemWaStatusBinding.imageViewDownload).setVisibility(8);
        }
        ((ImageView) itemWaStatusBinding.imageViewDownload).setImageResource(status.isDownloaded() ? R.drawable.ic_downloaded_wa : R.drawable.ic_download_wa);
        // Both handlers are set again on every bind, so a recycled row always acts on the status
        // now shown rather than the one it showed before.
        ConstraintLayout root = itemWaStatusBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        AppExtensionsKt.setOnClick(root, new StatusAdapterViewHolderBindOnClick(adapter, status, viewHolder));
        ImageView imageViewDownload = (ImageView) itemWaStatusBinding.imageViewDownload;
        Intrinsics.checkNotNullExpressionValue(imageViewDownload, "imageViewDownload");
        AppExtensionsKt.setOnClick(imageViewDownload, new StatusAdapterViewHolderBindOnDownload(adapter, status, viewHolder));
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * Each required child is looked up in turn, and missingId is set before each lookup so that a
     * failure names the first absent view; for example, if imageView exists but imageViewDownload
     * does not, the message names imageViewDownload.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wa_status, parent, false);
        int missingId = R.id.imageView;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
        if (shapeableImageView != null) {
            missingId = R.id.imageViewDownload;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewDownload);
            if (imageView != null) {
                missingId = R.id.imageViewPlay;
                ImageView playImageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewPlay);
                if (playImageView != null) {
                    return new StatusAdapterViewHolder(this, new ItemWaStatusBinding((ConstraintLayout) inflate, shapeableImageView, imageView, playImageView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
