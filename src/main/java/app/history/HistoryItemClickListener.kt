/*
 * Handles taps on a history row. Type 0 opens a popup menu of history actions for a copy of the
 * item; any other type sends the item's link back through the activity's fragment result API and
 * then navigates back. Both paths run only when Utils.isClickAllowed returns true.
 */
package app.history

import android.os.Bundle
import android.view.View
import app.extensions.createPopupMenu
import com.example.downloader.ui.history.HistoryTaskRunner
import com.example.downloader.ui.history.models.History
import com.example.downloader.utils.Utils
import video.downloader.allvideodownloader.videosaver.R

class HistoryItemClickListener(val holder: HistoryAdapter, val item: History, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                if (Utils.isClickAllowed()) {
                    item.copy().also {
                        val listener = holder.clickListener
                        val popupMenu = createPopupMenu(v, false)
                        // Menu clicks go to HistoryTaskRunner, which receives the adapter's click
                        // listener, the copied item and that listener's fragment.
                        popupMenu.setOnMenuItemClickListener(HistoryTaskRunner(0, listener, it, listener.fragment))
                        popupMenu.menuInflater.inflate(R.menu.menu_history, popupMenu.menu)
                        popupMenu.setForceShowIcon(true)
                        popupMenu.show()
                    }
                    // Only the menu path calls markClicked; the link path below never does.
                    Utils.markClicked()
                }
            }
            else -> item.copy().also {
                val listener = holder.clickListener
                if (Utils.isClickAllowed()) {
                    val bundle = Bundle()
                    // The receiver reads "new_tab" and "link" from the bundle under the
                    // "fragment_listener" key.
                    bundle.putBoolean("new_tab", false)
                    bundle.putString("link", it.link)
                    val fragment = listener.fragment
                    // Hand the link to the fragment result listener, then leave this screen
                    fragment.activity?.supportFragmentManager?.setFragmentResult("fragment_listener", bundle)
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
