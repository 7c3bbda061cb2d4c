/*
 * Feeds a ViewPager2 of full-screen images. Each page is a TouchImageView built in code, and
 * binding a page hands Glide the file location for that position.
 */
package imageviewer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.downloader.models.FileDownloaded
import com.ortiz.touchview.TouchImageView

/** One zoomable page per image (file at filePath + title); a tap on a page calls onTap. */
class ImageViewPagerAdapter(private val list: List<FileDownloaded>, private val onTap: () -> Unit) :
    RecyclerView.Adapter<ImageViewPagerAdapter.PageHolder>() {

    class PageHolder(val image: TouchImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = TouchImageView(parent.context)
        /**
         * ViewPager2 requires its pages to fill the parent, and MATCH_PARENT on both axes meets
         * that requirement.
         */
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * The tap listener is set once per view here rather than on each bind, because onTap is
         * the same for every page.
         */
        image.setOnClickListener { onTap() }
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = list[position]
        // filePath and title are joined with no separator, so filePath must already end with one;
        // for example, "/sdcard/Video/" plus "a.jpg" gives "/sdcard/Video/a.jpg".
        Glide.with(holder.image).load(item.filePath + item.title).into(holder.image)
    }

    override fun getItemCount() = list.size
}
