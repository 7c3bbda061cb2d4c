/*
 * Holds a list item's ItemWaStatusBinding, whose root becomes the item view, so binding code
 * reaches the child views through the holder.
 */
package app.ui.tutorial;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ItemWaStatusBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
   public final ItemWaStatusBinding binding;

   public BindingViewHolder(ItemWaStatusBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
