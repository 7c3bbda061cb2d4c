package tabsui;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.ui.tabs.TabsAdapter;

import databinding.ItemTabsBinding;

/** One tab row: its binding plus the adapter, which the row's click listeners are given. */
public final class TabsViewHolder extends RecyclerView.ViewHolder {
    public final TabsAdapter adapter;
    public final ItemTabsBinding binding;

    public TabsViewHolder(TabsAdapter adapter, ItemTabsBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
