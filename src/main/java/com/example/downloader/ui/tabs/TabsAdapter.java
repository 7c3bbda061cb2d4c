/*
 * Shows the open browser tabs in a RecyclerView, one card per Tab, and sends taps on a card or on
 * its delete button to listeners. ListAdapter holds the list and diffs it with DIFF_CALLBACK.
 * onCreateViewHolder inflates item_tabs and binds its views by id, and onBindViewHolder fills a
 * card from the tab's selected and incognito state. Because the delete button's visibility depends
 * on list size rather than on any one tab, onCurrentListChanged rebinds the lone remaining card.
 */
package com.example.downloader.ui.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import app.bookmarks.FileDiffCallback;

import java.util.List;
import java.util.Objects;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBindings;

import tabsui.TabClickListener;
import tabsui.TabsViewHolder;

import databinding.ItemTabsBinding;

import video.downloader.allvideodownloader.videosaver.R;

import app.extensions.AppExtensionsKt;

public final class TabsAdapter extends ListAdapter<Tab, RecyclerView.ViewHolder> {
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
        // The cast holds because onCreateViewHolder only ever returns a TabsViewHolder.
        TabsViewHolder holder = (TabsViewHolder) viewHolder;
        Object obj = getCurrentList().get(position);
        Objects.requireNonNull(obj);
        Tab tab = (Tab) obj;
        // Incognito tabs get the blurred placeholder while the thumbnail loads or when there is no
        // thumbnail path.
        int placeholder = tab.isIncognito() ? R.drawable.tab_thumbnail_blur : R.drawable.tab_thumbnail;
        ItemTabsBinding binding = holder.binding;
        Glide.with(binding.imageViewThumbnail.getContext()).load(tab.getThumbnailPath()).placeholder(placeholder)
                .into(binding.imageViewThumbnail);
        Glide.with(binding.imageViewLogo.getContext()).load(tab.getPageLogoUrl())
                .placeholder(R.drawable.ic_splash_small).into(binding.imageViewLogo);
        View incognitoIcon = binding.ivIncognito;
        incognitoIcon.setVisibility(tab.isIncognito() ? View.VISIBLE : View.GONE);
        // A tab still on about:blank shows the localized new-tab label instead of the raw URL.
        binding.textViewUrl
                .setText("about:blank".equals(tab.getPageUrl())
                ? binding.textViewUrl.getContext().getString(R.string.new_tab) : tab.getPageUrl());
        // Picks the card tint from two flags. For example, selected and not incognito gives
        // primary, unselected normal gives light_gray, selected incognito gives black2, and
        // unselected incognito falls to item_tabs_container_incognito.
        int containerColor = tab.isSelected() & !tab.isIncognito() ? R.color.primary
                : !tab.isSelected() & !tab.isIncognito() ? R.color.light_gray
                : tab.isIncognito() & tab.isSelected() ? R.color.black2 : R.color.item_tabs_container_incognito;
        // This adapter is the one that created the holder, so the size check below reads the same
        // list this card is bound from.
        TabsAdapter adapter = holder.adapter;
        // The delete button is hidden while only one tab is left.
        if (adapter.getCurrentList().size() == 1) {
            ImageView deleteButton = binding.imageViewDelete;
            AppExtensionsKt.hide(deleteButton);
        } else {
            ImageView deleteButton = binding.imageViewDelete;
            AppExtensionsKt.makeVisible(deleteButton);
        }
        // Incognito tabs get the incognito delete icon. Other tabs get back the layout's own icon.
        if (tab.isIncognito()) {
            binding.imageViewDelete.setImageResource(R.drawable.ic_delete_tab_incognito);
        } else {
            // The tag holds the drawable saved in onCreateViewHolder, so a recycled view that last
            // showed an incognito tab gets its normal icon back.
            binding.imageViewDelete.setImageDrawable((Drawable) binding.imageViewDelete.getTag(R.id.imageViewDelete));
        }
        View root = binding.getRoot();
        Context context = binding.imageViewThumbnail.getContext();
        root.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, containerColor)));
        binding.textViewUrl.setSelected(tab.isSelected());
        binding.imageViewDelete.setSelected(tab.isSelected());
        ImageView deleteButton = binding.imageViewDelete;
        // Listeners are replaced on every bind, so a recycled view never acts on the tab it showed
        // before.
        AppExtensionsKt.setOnClick(deleteButton, new TabDeleteNeighbourListener(adapter, holder, tab));
        ConstraintLayout layout = binding.getRoot();
        AppExtensionsKt.setOnClick(layout, new TabSelectListener(adapter, tab));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tabs, parent, false);
        // missingId moves forward before each lookup, so it names the first view not found. For
        // example, if the logo lookup fails, missingId is imageViewLogo and the exception names
        // that id.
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
                            ConstraintLayout layout = (ConstraintLayout) view;
                            ItemTabsBinding binding = new ItemTabsBinding(layout, deleteView, logoView, thumbnailView, incognitoView, urlView);
                            // Stores the layout's own delete icon before any bind can swap it, so
                            // binds of non-incognito tabs can restore it.
                            deleteView.setTag(R.id.imageViewDelete, deleteView.getDrawable());
                            return new TabsViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required child views is absent from the inflated
        // layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onCurrentListChanged(List previousList, List currentList) {
        // When the list shrinks to one tab, that tab's own data may be unchanged, so the diff
        // would not rebind it. Forcing a rebind of position 0 lets onBindViewHolder hide its
        // delete button.
        if (currentList.size() == 1) {
            super.notifyItemChanged(0);
        }
    }
}
