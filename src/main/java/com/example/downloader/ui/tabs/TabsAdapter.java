package com.example.downloader.ui.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import colors.ColorResolver;

import com.bumptech.glide.k_2;
import com.google.android.material.imageview.ShapeableImageView;

import compat.ContextHolder;

import app.bookmarks.FileDiffCallback;

import java.util.List;
import java.util.Objects;

import layoutinflation.HashCombiner;

import listadapter.BaseListAdapter;

import androidx.viewbinding.ViewBindings;

import tabsui.TabClickListener;
import tabsui.TabsViewHolder;

import video.downloader.allvideodownloader.videosaver.R;

import app.extensions.AppExtensionsKt;

/**
 * Shows one row per tab with its thumbnail, logo, title, incognito mark, container tint and delete
 * button.
 */
public final class TabsAdapter extends BaseListAdapter {
    public static final FileDiffCallback DIFF_CALLBACK = new FileDiffCallback(10);
    public final TabClickListener clickListener;

    public TabsAdapter(TabClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabsViewHolder holder = (TabsViewHolder) viewHolder;
        Object obj = getCurrentList().get(position);
        // A null item throws here, before the cast to Tab.
        Objects.requireNonNull(obj);
        Tab tab = (Tab) obj;
        // Incognito tabs get the blurred drawable instead of the plain thumbnail drawable.
        int placeholder = tab.isIncognito() ? R.drawable.tab_thumbnail_blur : R.drawable.tab_thumbnail;
        x_2 binding = holder.binding;
        ((k_2) com.bumptech.glide.b_2.e(((ShapeableImageView) binding.e).getContext()).j(tab.getThumbnailPath()).f(placeholder))
                .w((ShapeableImageView) binding.e);
        ((k_2) com.bumptech.glide.b_2.e(((ImageView) binding.d).getContext()).j(tab.getPageLogoUrl())
                .f(R.drawable.ic_splash_small)).w((ImageView) binding.d);
        View incognitoIcon = (ImageView) binding.f;
        incognitoIcon.setVisibility(tab.isIncognito() ? View.VISIBLE : View.GONE);
        ((TextView) binding.g)
                .setText("about:blank".equals(tab.getPageUrl())
                ? ((TextView) binding.g).getContext().getString(R.string.new_tab) : tab.getPageUrl());
        // There are four cases. A selected normal tab gets primary, an unselected normal tab
        // light_gray, a selected incognito tab black2, and an unselected incognito tab
        // item_tabs_container_incognito.
        int containerColor = tab.isSelected() & !tab.isIncognito() ? R.color.primary
                : !tab.isSelected() & !tab.isIncognito() ? R.color.light_gray
                : tab.isIncognito() & tab.isSelected() ? R.color.black2 : R.color.item_tabs_container_incognito;
        TabsAdapter adapter = holder.adapter;
        // The delete button is hidden while only one tab is left.
        if (adapter.getCurrentList().size() == 1) {
            ImageView deleteButton = (ImageView) binding.c;
            AppExtensionsKt.hide(deleteButton);
        } else {
            ImageView deleteButton = (ImageView) binding.c;
            AppExtensionsKt.makeVisible(deleteButton);
        }
        // Only incognito tabs change the delete icon here. Other tabs leave it as it is.
        if (tab.isIncognito()) {
            ((ImageView) binding.c).setImageResource(R.drawable.ic_delete_tab_incognito);
        }
        View root = binding.i();
        Context context = ((ShapeableImageView) binding.e).getContext();
        // Reads ContextHolder's static field before the tint color is resolved.
        Object lock = ContextHolder.LOCK;
        root.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(context, containerColor)));
        ((TextView) binding.g).setSelected(tab.isSelected());
        ((ImageView) binding.c).setSelected(tab.isSelected());
        ImageView deleteButton = (ImageView) binding.c;
        // Both handlers capture this row's tab, so a recycled holder gets new handlers on every
        // bind.
        AppExtensionsKt.setOnClick(deleteButton, new TabsAdapter$ViewHolder$bind$1$1(adapter, holder, tab));
        ConstraintLayout layout = binding.i();
        AppExtensionsKt.setOnClick(layout, new TabsAdapter$ViewHolder$bind$1$2(adapter, tab));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = HashCombiner.inflate(parent, R.layout.item_tabs, parent, false);
        // missingId always holds the view currently being looked up, so the exception names the
        // first absent one. With the logo missing, for example, it reports imageViewLogo.
        int missingId = R.id.imageViewDelete;
        ImageView deleteView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewDelete);
        if (deleteView != null) {
            missingId = R.id.imageViewLogo;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewLogo);
            if (logoView != null) {
                missingId = R.id.imageViewThumbnail;
                ShapeableImageView thumbnailView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.imageViewThumbnail);
                if (thumbnailView != null) {
                    missingId = R.id.ivIncognito;
                    ImageView incognitoView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIncognito);
                    if (incognitoView != null) {
                        missingId = R.id.textViewUrl;
                        TextView urlView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewUrl);
                        if (urlView != null) {
                            // The layout root must be a ConstraintLayout, or this cast fails.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            x_2 binding = new x_2(layout, deleteView, logoView, thumbnailView, incognitoView, urlView, 4);
                            return new TabsViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * When the list shrinks to one tab, the diff may treat row 0 as unchanged. It is rebound
     * explicitly so its delete button gets hidden.
     */
    @Override
    public final void onCurrentListChanged(List previousList, List currentList) {
        if (currentList.size() == 1) {
            super.notifyItemChanged(0);
        }
    }
}
