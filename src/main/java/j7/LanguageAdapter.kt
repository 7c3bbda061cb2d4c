/*
 * Lists the offered languages and marks one as chosen by its index. selectedPosition starts at 0,
 * so the first language stays chosen until it is changed, and each bind compares the row's
 * position with it. Taps go to a DispatchClickListener with code 4, which receives this adapter
 * and the holder.
 */
package j7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.ui.language.model.Language
import ui.adapters.DispatchClickListener
import video.downloader.allvideodownloader.videosaver.R

/**
 * The language rows; a tapped row becomes the selected one and shows the tick.
 */
class LanguageAdapter(val languages: List<Language>) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    @JvmField
    var selectedPosition = 0

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail at once, when the holder is created, rather
         * than yielding a null later.
         */
        val name: TextView = view.findViewById<TextView>(R.id.textViewName)!!
        val selected: ImageView = view.findViewById<ImageView>(R.id.imageViewSelected)!!

        companion object {
            const val DEFAULT_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val isSelected = position == selectedPosition
        holder.name.text = languages[position].language
        holder.itemView.isSelected = isSelected
        // The tick is made INVISIBLE rather than GONE, so it keeps its space and the row's layout
        // stays the same when the selection moves.
        holder.selected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        // A new listener is set on every bind, so a recycled row dispatches with its current
        // holder.
        holder.itemView.setOnClickListener(DispatchClickListener(4, this, holder))
    }
}
