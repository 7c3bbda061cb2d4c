/*
 * Shows menu entries, each with an icon and a title, in a RecyclerView. Binding styles every row
 * by the adapter-wide selection mode and gives the desktop-mode entry a check box that mirrors the
 * current desktop-mode setting. Clicks on the row or on that box go through MenuClickListener to
 * the listener passed in. Each view holder keeps a reference to this adapter, and binding reads
 * selection mode and click wiring from it.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemMenuBinding;

import com.example.downloader.adapters.Menu;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.extensions.AppExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import android.view.LayoutInflater;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so the row count follows later changes to the passed list.
     */
    public final List items;
    public final MenuActionListener listener;
    /**
     * When true, each row's title and icon get the selected state on their next bind; changing the
     * flag alone does not rebind rows.
     */
    public boolean selectionMode;

    public MenuAdapter(ArrayList menuItems, MenuActionListener listener) {
        this.items = menuItems;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        Menu item = (Menu) this.items.get(i);
        MenuAdapter menuAdapter = menuViewHolder.adapter;
        // This is the same adapter, because onCreateViewHolder passes this to every holder.
        boolean z = menuAdapter.selectionMode;
        ItemMenuBinding itemWaStatusBinding = menuViewHolder.binding;
        if (z) {
            ((TextView) itemWaStatusBinding.title).setSelected(true);
            ((ImageView) itemWaStatusBinding.icon).setSelected(true);
        } else {
            ((TextView) itemWaStatusBinding.title).setSelected(false);
            ((ImageView) itemWaStatusBinding.icon).setSelected(false);
        }
        ((TextView) itemWaStatusBinding.title).setText(item.getTitle());
        // The check box is only shown on the desktop mode entry
        ((MaterialCheckBox) itemWaStatusBinding.checkBox).setVisibility(Objects.equals(((TextView) itemWaStatusBinding.title).getText(), ((TextView) itemWaStatusBinding.title).getContext().getString(R.string.desktop_mode)) ? 0 : 8);
        // The visibility test above compares against the title text just set, so it must stay
        // after setText. Visibility 0 is VISIBLE and 8 is GONE. The checked state is re-read from
        // the setting on every bind.
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) itemWaStatusBinding.checkBox;
        // The listeners below give the check box type 0 and the whole row type 1; both report the
        // item's title.
        Context context = materialCheckBox.getContext();
        materialCheckBox.setChecked(AppExtensionsKt.isDesktopMode(context));
        ((ImageView) itemWaStatusBinding.icon).setImageResource(item.getIcon());
        ((MaterialCheckBox) itemWaStatusBinding.checkBox).setOnClickListener(new MenuClickListener(menuAdapter, item, 0));
        ((LinearLayout) itemWaStatusBinding.root).setOnClickListener(new MenuClickListener(menuAdapter, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu, viewGroup, false);
        // i2 tracks the id currently being looked up, so the exception names the first child view
        // that is missing.
        int i2 = R.id.checkBox;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, R.id.checkBox);
        if (materialCheckBox != null) {
            i2 = R.id.imageViewIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewIcon);
            if (imageView != null) {
                i2 = R.id.textViewTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.textViewTitle);
                if (textView != null) {
                    // The holder gets this adapter plus a binding of the root, check box, icon and
                    // title.
                    return new MenuViewHolder(this, new ItemMenuBinding((LinearLayout) root, materialCheckBox, imageView, textView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i2)));
    }
}
