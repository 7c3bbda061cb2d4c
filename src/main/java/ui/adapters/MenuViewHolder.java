/*
 * Keeps one menu row's binding together with the adapter that created it, so binding can read
 * adapter state such as selection mode.
 */
package ui.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemMenuBinding;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final MenuAdapter adapter;
    public final ItemMenuBinding binding;

    public MenuViewHolder(MenuAdapter menuAdapter, ItemMenuBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = menuAdapter;
        this.binding = binding;
    }
}
