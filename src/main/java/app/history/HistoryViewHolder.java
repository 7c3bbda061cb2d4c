/*
 * Holder for one history row that keeps its view binding and the owning HistoryAdapter;
 * onBindViewHolder passes that adapter to each click listener, and the binding's root serves as
 * the item view.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextItemBinding;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {

    public final HistoryAdapter adapter;

    public final ImageTextItemBinding binding;

    public HistoryViewHolder(HistoryAdapter historyAdapter, ImageTextItemBinding binding) {
        super(binding.root);
        this.adapter = historyAdapter;
        this.binding = binding;
    }
}
