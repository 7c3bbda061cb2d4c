/*
 * Holds one sort chip item. It keeps the binding to reach the chip view and keeps the adapter so
 * binding code can compare its position with the adapter's selected position.
 */
package app.ui.sort;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemSortChipBinding;

public final class ChipViewHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_TYPE = 0;
   public final SortChipAdapter adapter;
   public final ItemSortChipBinding binding;

   public ChipViewHolder(SortChipAdapter adapter, ItemSortChipBinding binding) {
      super((TextView)binding.chip);
      this.adapter = adapter;
      this.binding = binding;
   }
}
