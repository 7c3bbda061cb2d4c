/*
 * Shows a fixed row of four sort chips, starting with All, and marks as selected the chip whose
 * position equals selectedPosition. Each bind sets the chip text, recomputes the selected state
 * and installs a click listener that is given this adapter and the holder.
 */
package app.ui.sort;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.adapters.DispatchClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ItemSortChipBinding;

import video.downloader.allvideodownloader.videosaver.R;

import kotlin.jvm.functions.Function1;

import com.example.downloader.utils.Utils;

import android.view.LayoutInflater;

public final class SortChipAdapter extends RecyclerView.Adapter {
   public final Function1<Integer, kotlin.Unit> callback;
   public final List labels;
   /**
    * Starts at 0, so the first chip, All, shows as selected until the value changes.
    */
   public int selectedPosition;

   public SortChipAdapter(Function1<Integer, kotlin.Unit> callback) {
      this.callback = callback;
      Utils utils = Utils.INSTANCE;
      this.labels = kotlin.collections.CollectionsKt.listOf(new String[]{"All", "Facebook", "Instagram", "Tiktok"});
   }

   public final int getItemCount() {
      return this.labels.size();
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ChipViewHolder holder = (ChipViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The position must be below 4, the label count, or the list lookup throws.
      String name = (String)this.labels.get(position);
      Intrinsics.checkNotNullParameter(name, "name");
      ItemSortChipBinding binding = holder.binding;
      ((TextView)binding.chip).setText(name);
      TextView chip = (TextView)binding.chip;
      // Recomputed on every bind, so a recycled holder drops any selected state left from its
      // previous chip.
      chip.setSelected(holder.getAbsoluteAdapterPosition() == holder.adapter.selectedPosition);
      ((TextView)binding.chip).setOnClickListener(new DispatchClickListener(2, holder.adapter, holder));
   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_chip, parent, false);
      // With attachToRoot set to false, inflate returns the inflated root itself. A null root
      // throws with the message rootView before any binding is built.
      if (view == null) {
         throw new NullPointerException("rootView");
      } else {
         ItemSortChipBinding binding = new ItemSortChipBinding((TextView)view, 9);
         return new ChipViewHolder(this, binding);
      }
   }
}
