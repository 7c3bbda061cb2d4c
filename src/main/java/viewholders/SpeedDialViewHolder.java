package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.ui.home.speeddial.SpeedDialAdapter;

import databinding.ItemSpeedDialBinding;

/** One speed-dial row: its binding, and the adapter whose listener a tap calls. */
public final class SpeedDialViewHolder extends RecyclerView.ViewHolder {
    public final SpeedDialAdapter listener;
    public final ItemSpeedDialBinding binding;

    public SpeedDialViewHolder(SpeedDialAdapter adapter, ItemSpeedDialBinding binding) {
        super(binding.getRoot());
        this.listener = adapter;
        this.binding = binding;
    }
}
