package ui.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.ItemWaStatusBinding;

/**
 * Keeps its adapter so binding reads selectionMode and listener from it.
 */
public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final MenuAdapter adapter;
    public final ItemWaStatusBinding binding;

    public MenuViewHolder(MenuAdapter menuAdapter, ItemWaStatusBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = menuAdapter;
        this.binding = binding;
    }
}
