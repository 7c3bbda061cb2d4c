/*
 * Feeds a fixed list of TutorialScreen items to a RecyclerView-backed pager. Each holder wraps an
 * inflated binding, and onBindViewHolder copies the item's image resource, title and description
 * into it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.tutorial.BindingViewHolder
import app.viewbinding.ItemWaStatusBinding
import com.example.downloader.ui.tutorial.TutorialScreen

/**
 * One pager page per tutorial screen: its picture, title and description.
 */
class TutorialScreenAdapter(private val items: List<TutorialScreen>) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemWaStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The list is fixed at construction, and no method here notifies a change, so the count stays
     * the list's size.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        holder.binding.imageView.setImageResource(item.imageId)
        holder.binding.textViewTitle.text = item.title
        holder.binding.textViewDescription.text = item.description
    }
}
