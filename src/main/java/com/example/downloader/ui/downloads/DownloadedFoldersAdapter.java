package com.example.downloader.ui.downloads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g_2;

import app.listeners.FilePathListener;

import com.bumptech.glide.k_2;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.utils.Utils;
import com.google.android.material.imageview.ShapeableImageView;

import app.bookmarks.FileDiffCallback;
import app.extensions.AppExtensionsKt;
import holders.DownloadViewHolder;
import nc.i_2;
import androidx.viewbinding.ViewBindings;

import java.util.Collection;
import java.util.Iterator;

import kotlin.text.c_2;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Items are read from differ.f in both getItemCount and onBindViewHolder, so the count and the
 * positions always match.
 */
public final class DownloadedFoldersAdapter extends
		RecyclerView.Adapter {

	public final FilePathListener clickListener;

	public final g_2 differ;

	public DownloadedFoldersAdapter(final FilePathListener filePathListener) {
		super();
		i_2.q((Object) filePathListener, "clickListener");
		this.clickListener = filePathListener;
		this.differ = new g_2(this, new FileDiffCallback(2));
	}

	@Override
	public int getItemCount() {
		return this.differ.f.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
		final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) viewHolder;
		i_2.q((Object) downloadViewHolder, "holder");
		// Position n must be below differ.f.size().
		final FileDownloaded fileDownloaded = (FileDownloaded) this.differ.f.get(n);
		i_2.n((Object) fileDownloaded);
		final x_2 binding = downloadViewHolder.binding;
		((k_2) ((k_2) com.bumptech.glide.b_2.e(binding.i().getContext()).j(fileDownloaded.getFilePath())
				.j(R.drawable.thumbnail)).f(R.drawable.thumbnail)).w((ShapeableImageView) binding.e);
		final Context context = ((TextView) binding.f).getContext();
		final String sourceType = fileDownloaded.getSourceType();
		// The title resource falls back to R.string.website when the item has no source type.
		int n2;
		if (sourceType != null) {
			final Utils utils = Utils.INSTANCE;
			n2 = Utils.getWebsiteTitleRes(sourceType);
		} else {
			n2 = R.string.website;
		}
		final String string = context.getString(n2);
		i_2.p((Object) string, "getString(...)");
		final String sourceType2 = fileDownloaded.getSourceType();
		final boolean b = false;
		boolean a = b;
		// The pin icon is shown only for the listed social sources
		if (sourceType2 != null) {
			final Utils utils = Utils.INSTANCE;
			// A match with any of these four names shows the pin icon. A null source type, or no
			// match, hides it.
			final Iterable sources = (Iterable) fc.a_2.I0(new String[]{"FACEBOOK", "INSTAGRAM", "TIKTOK", "WHATSAPP"});
			a = b;
			if (!(sources instanceof Collection) || !((Collection) sources).isEmpty()) {
				final Iterator iterator = sources.iterator();
				while (true) {
					a = b;
					if (!iterator.hasNext()) {
						break;
					}
					if (c_2.C0(sourceType2, (String) iterator.next())) {
						a = true;
						break;
					}
				}
			}
		}
		ImageView imageView;
		// Both branches set visibility because holders are recycled and would otherwise keep the
		// previous item's pin state.
		if (a) {
			imageView = (ImageView) binding.g;
			i_2.p((Object) imageView, "pinFolderIv");
			AppExtensionsKt.makeVisible(imageView);
		} else {
			imageView = (ImageView) binding.g;
			i_2.p((Object) imageView, "pinFolderIv");
			AppExtensionsKt.hide(imageView);
		}
		((TextView) binding.f).setText((CharSequence) string);
		((TextView) binding.d).setText((CharSequence) String.valueOf(fileDownloaded.getSize()));
		final ConstraintLayout root = binding.i();
		i_2.p((Object) root, "getRoot(...)");
		final DownloadedFoldersAdapter adapter = downloadViewHolder.adapter;
		// Click handlers are rebound on every bind so they capture this item, not one from an
		// earlier use of the recycled holder.
		AppExtensionsKt.setOnClick((View) root, new DownloadedFoldersAdapter$DownloadViewHolder$bind$1$1(
				adapter, fileDownloaded));
		final ImageView imageView2 = (ImageView) binding.c;
		i_2.p((Object) imageView2, "deleteFolderIv");
		AppExtensionsKt.setOnClick((View) imageView2, new DownloadedFoldersAdapter$DownloadViewHolder$bind$1$2(
				adapter, fileDownloaded));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		i_2.q((Object) viewGroup, "parent");
		final View view = k0.c_2.c(viewGroup, R.layout.item_folder_downloaded, viewGroup, false);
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
							// The inflated root view itself is cast, so the item layout's root
							// must be a ConstraintLayout.
							final ConstraintLayout layout = (ConstraintLayout) view;
							final x_2 itemBinding = new x_2(layout, deleteFolderIv, itemsCount, thumbnail, title, pinFolderIv, 3);
							return new DownloadViewHolder(this, itemBinding);
						}
					}
				}
			}
		}
		final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}
}
