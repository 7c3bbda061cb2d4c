/*
 * Keeps a row's binding and the adapter that created it, so binding reaches child views without
 * lookups and can pass the adapter to row listeners.
 */
package app.bookmarks;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextItemBinding;

import org.jetbrains.annotations.NotNull;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final BookmarkAdapter adapter;
    @NotNull
    public final ImageTextItemBinding binding;

    public BookmarkViewHolder(@NotNull BookmarkAdapter adapter, @NotNull ImageTextItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
