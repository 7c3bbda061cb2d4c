/*
 * Splits the speed dials into fixed-size pages and shows each page as its own grid inside a pager.
 * Each page's grid gets a fresh SpeedDialAdapter whenever the page is bound.
 */
package ixtenex

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.models.SpeedDial
import com.example.downloader.ui.home.speeddial.SpeedDialAdapter
import com.example.downloader.utils.Utils

/**
 * The home page's speed dials (Utils.getDefaultIxteNex), in pages of 8 shown as a 4-column grid;
 * a tap on a dial calls [onClick] with it.
 */
class SpeedDialPagerAdapter(private val onClick: (SpeedDial) -> Unit) :
    RecyclerView.Adapter<SpeedDialPagerAdapter.PageHolder>() {

    /**
     * Computed once, at construction. With 19 dials, chunked(8) gives pages of 8, 8 and 3, so
     * getItemCount is 3; an empty dial list gives no pages.
     */
    private val pages = Utils.getDefaultIxteNex().chunked(8)

    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val recyclerView = RecyclerView(parent.context)
        // Page views fill the parent, as ViewPager2 requires.
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(parent.context, 4)
        return PageHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // A copy of the page's sublist is passed, and a new adapter replaces the old one on each
        // bind, so a recycled page shows only the dials of its new position.
        holder.recyclerView.adapter = SpeedDialAdapter(ArrayList(pages[position])) { onClick(it) }
    }
}
