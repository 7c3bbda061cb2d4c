package com.example.downloader.ui.whatsapp.status.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.android.material.imageview.ShapeableImageView;

import callbacks.StatusActionCallback;

import app.bookmarks.FileDiffCallback;

import app.extensions.AppExtensionsKt;

import ui.listeners.v_2;

import holders.ViewHolder;

import util.HashCombiner;

import nc.i_2;

import binding.ItemWaStatusBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Adapter for status items. Each bind rebuilds the thumbnail, the play and download icons, and
 * both click listeners.
 */
public final class StatusAdapter extends v_2 {
    public final StatusActionCallback callback;
    // When set, the download button of every item is hidden.
    public boolean hideDownload;
    public static final FileDiffCallback diffCallback = new FileDiffCallback(11);

    public StatusAdapter(StatusActionCallback callback) {
        super(diffCallback);
        i_2.q(callback, "callback");
        this.callback = callback;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        i_2.q(viewHolder, "holder");
        Object objItem = a().get(position);
        i_2.p(objItem, "get(...)");
        Status status = (Status) objItem;
        ItemWaStatusBinding itemWaStatusBinding = viewHolder.binding;
        Glide.with(((ShapeableImageView) itemWaStatusBinding.imageView).getContext()).load(status.getUri()).into((ShapeableImageView) itemWaStatusBinding.imageView);
        ((ImageView) itemWaStatusBinding.imageViewPlay).setVisibility(status.isVideo() ? 0 : 8);
        // This is the adapter passed in at creation, so it is this same instance.
        StatusAdapter adapter = viewHolder.adapter;
        if (adapter.hideDownload) {
            ((ImageView) itemWaStatusBinding.imageViewDownload).setVisibility(8);
        }
        ((ImageView) itemWaStatusBinding.imageViewDownload).setImageResource(status.isDownloaded() ? R.drawable.ic_downloaded_wa : R.drawable.ic_download_wa);
        ConstraintLayout root = itemWaStatusBinding.getRoot();
        i_2.p(root, "getRoot(...)");
        // Listeners are set again on every bind so they capture this position's status, not the
        // one a recycled view last showed.
        AppExtensionsKt.setOnClick(root, new StatusAdapter$ViewHolder$bind$1$1(adapter, status, viewHolder));
        ImageView imageViewDownload = (ImageView) itemWaStatusBinding.imageViewDownload;
        i_2.p(imageViewDownload, "imageViewDownload");
        AppExtensionsKt.setOnClick(imageViewDownload, new StatusAdapter$ViewHolder$bind$1$2(adapter, status, viewHolder));
    }

    @Override
    public final int getItemCount() {
        return a().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.q(parent, "parent");
        View inflate = HashCombiner.inflate(parent, R.layout.item_wa_status, parent, false);
        // missingId tracks the lookup in progress, so the exception names the first absent view:
        // imageView, then imageViewDownload, then imageViewPlay.
        int missingId = R.id.imageView;
        ShapeableImageView shapeableImageView = (ShapeableImageView) hd.v_2.v(R.id.imageView, inflate);
        if (shapeableImageView != null) {
            missingId = R.id.imageViewDownload;
            ImageView imageView = (ImageView) hd.v_2.v(R.id.imageViewDownload, inflate);
            if (imageView != null) {
                missingId = R.id.imageViewPlay;
                ImageView playImageView = (ImageView) hd.v_2.v(R.id.imageViewPlay, inflate);
                if (playImageView != null) {
                    return new ViewHolder(this, new ItemWaStatusBinding((ConstraintLayout) inflate, shapeableImageView, imageView, playImageView, 16));
                }
            }
        }
        // A layout missing any of the three views fails here, at creation, rather than later at
        // bind.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
