package imageviewer

import androidx.viewpager2.widget.ViewPager2
import com.example.downloader.ui.imageview.ImageViewFragment

/** Keeps the viewer's current index and title in step with the page shown. */
class ViewPagerCallback(private val fragment: ImageViewFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.currentIndex = position
        fragment.updateViews()
    }
}
