package viewholder

import androidx.recyclerview.widget.RecyclerView
import binding.ItemWaStatusBinding
import com.example.downloader.ui.whatsapp.status.adapter.StatusAdapter

/**
 * One status row of StatusAdapter.
 */
class StatusAdapterViewHolder(
    @JvmField val adapter: StatusAdapter,
    @JvmField val binding: ItemWaStatusBinding
) : RecyclerView.ViewHolder(binding.root)
