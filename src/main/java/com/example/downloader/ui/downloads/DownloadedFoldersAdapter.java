/*
 * Binds FileDownloaded entries to folder rows of a RecyclerView. An AsyncListDiffer built with
 * FileDiffCallback holds the current list that both item count and binding read. Each row loads
 * the file path as a Glide thumbnail and takes its title from the source type. It shows a pin only
 * for a fixed set of sources and wires row and delete clicks to handlers that carry the adapter
 * and the item. Holders are built by inflating item_folder_downloaded and looking up its five
 * child views by id.
 */
package com.example.downloader.ui.downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.listeners.FilePathListener;

import com.bumptech.glide.Glide;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.utils.Utils;
import com.google.android.material.imageview.ShapeableImageView;

import app.bookmarks.FileDiffCallback;
import app.extensions.AppExtensionsKt;
import holders.DownloadViewHolder;
import databinding.ItemFolderDownloadedBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import java.util.Collection;
import java.util.Iterator;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Items are read from differ.getCurrentList() in both getItemCount and onBindViewHolder, so the count and the
 * positions always match.
 */
public final class DownloadedFoldersAdapter extends
		RecyclerView.Adapter {

	public final FilePathListener clickListener;

	/**
	 * Built with this adapter, so the list changes it computes are sent to this adapter as item
	 * notifications.
	 */
	public final AsyncListDiffer differ;

	public DownloadedFoldersAdapter(final FilePathListener filePathListener) {
		super();
		Intrinsics.checkNotNullParameter((Object) filePathListener, "clickListener");
		this.clickListener = filePathListener;
		this.differ = new AsyncListDiffer(this, new FileDiffCallback(2));
	}

	@Override
	public int getItemCount() {
		return this.differ.getCurrentList().size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
		final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter((Object) downloadViewHolder, "holder");
		// Position n must be below the current list's size.
		final FileDownloaded fileDownloaded = (FileDownloaded) this.differ.getCurrentList().get(n);
		Intrinsics.checkNotNull((Object) fileDownloaded);
		final ItemFolderDownloadedBinding binding = downloadViewHolder.binding;
		// The same thumbnail drawable is shown while loading and when the path cannot be loaded.
		Glide.with(binding.getRoot().getContext()).load(fileDownloaded.getFilePath())
				.placeholder(R.drawable.thumbnail).error(R.drawable.thumbnail).into(binding.folderThumbnailImageView);
		final Context context = binding.folderTitleTextView.getContext();
		final String sourceType = fileDownloaded.getSourceType();
		int n2;
		// A null source type falls back to the generic website title. Otherwise Utils maps the
		// type to a string resource.
		if (sourceType != null) {
			final Utils utils = Utils.INSTANCE;
			n2 = Utils.getWebsiteTitleRes(sourceType);
		} else {
			n2 = R.string.website;
		}
		final String string = context.getString(n2);
		Intrinsics.checkNotNullExpressionValue((Object) string, "getString(...)");
		final String sourceType2 = fileDownloaded.getSourceType();
		final boolean b = false;
		boolean a = b;
		// The pin icon is shown only for the listed social sources
		if (sourceType2 != null) {
			final Utils utils = Utils.INSTANCE;
			final Iterable sources = (Iterable) CollectionsKt.listOf(new String[]{"FACEBOOK", "INSTAGRAM", "TIKTOK", "WHATSAPP"});
			a = b;
			// Matching is exact and case-sensitive: "TIKTOK" shows the pin, while "TikTok" or a
			// null type leaves a false.
			if (!(sources instanceof Collection) || !((Collection) sources).isEmpty()) {
				final Iterator iterator = sources.iterator();
				while (true) {
					a = b;
					if (!iterator.hasNext()) {
						break;
					}
					if (sourceType2.equals((String) iterator.next())) {
						a = true;
						break;
					}
				}
			}
		}
		ImageView imageView;
		// Both branches set visibility, because a recycled holder could still carry the previous
		// row's visible pin.
		if (a) {
			imageView = binding.pinFolderIv;
			Intrinsics.checkNotNullExpressionValue((Object) imageView, "pinFolderIv");
			AppExtensionsKt.makeVisible(imageView);
		} else {
			imageView = binding.pinFolderIv;
			Intrinsics.checkNotNullExpressionValue((Object) imageView, "pinFolderIv");
			AppExtensionsKt.hide(imageView);
		}
		binding.folderTitleTextView.setText((CharSequence) string);
		// The size is shown as a plain decimal string, so 7 becomes "7" with no formatting.
		binding.folderItemsCountTextView.setText((CharSequence) String.valueOf(fileDownloaded.getSize()));
		final ConstraintLayout root = binding.getRoot();
		Intrinsics.checkNotNullExpressionValue((Object) root, "getRoot(...)");
		// Both click handlers are set again on every bind with this row's item, so a recycled row
		// never acts on the item it showed before.
		final DownloadedFoldersAdapter adapter = downloadViewHolder.adapter;
		AppExtensionsKt.setOnClick((View) root, new DownloadedFoldersItemClick(
				adapter, fileDownloaded));
		final ImageView imageView2 = binding.deleteFolderIv;
		Intrinsics.checkNotNullExpressionValue((Object) imageView2, "deleteFolderIv");
		AppExtensionsKt.setOnClick((View) imageView2, new DownloadedFoldersDeleteClick(
				adapter, fileDownloaded));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		Intrinsics.checkNotNullParameter((Object) viewGroup, "parent");
		final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder_downloaded, viewGroup, false);
		// Bind the item views; fail with the id of the first missing one
		int missingId = R.id.deleteFolderIv;
		final ImageView deleteFolderIv = (ImageView) ViewBindings.findChildViewById(view, R.id.deleteFolderIv);
		if (deleteFolderIv != null) {
			missingId = R.id.folder_items_count_text_view;
			final TextView itemsCount = (TextView) ViewBindings.findChildViewById(view, R.id.folder_items_count_text_view);
			if (itemsCount != null) {
				missingId = R.id.folder_thumbnail_image_view;
				final ShapeableImageView thumbnail = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.folder_thumbnail_image_view);
				if (thumbnail != null) {
					missingId = R.id.folder_title_text_view;
					final TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.folder_title_text_view);
					if (title != null) {
						missingId = R.id.pinFolderIv;
						final ImageView pinFolderIv = (ImageView) ViewBindings.findChildViewById(view, R.id.pinFolderIv);
						if (pinFolderIv != null) {
							// The inflated layout's root must be a ConstraintLayout, or this cast
							// fails.
							final ConstraintLayout layout = (ConstraintLayout) view;
							final ItemFolderDownloadedBinding itemBinding = new ItemFolderDownloadedBinding(layout, deleteFolderIv, itemsCount, thumbnail, title, pinFolderIv);
							return new DownloadViewHolder(this, itemBinding);
						}
					}
				}
			}
		}
		// Reached when any lookup returns null. The id is turned into its resource name so the
		// message names the view instead of a raw integer.
		final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}
}
