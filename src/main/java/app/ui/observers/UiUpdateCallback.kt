/*
 * Routes values collected from flows into screen updates, with the integer supplier deciding which
 * screen clazz is cast to and how the value is read. emit casts each value by supplier and passes
 * lists to updateList, Int results to updateResult and Long values to updateProgress. Each helper
 * switches on the same supplier again, so a supplier's branch in emit and its branch in the helper
 * must expect the same screen type. Suppliers 3, 7 and 9 are handled directly in emit.
 */
package app.ui.observers

import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.extensions.formatDuration
import app.extensions.hide
import app.extensions.isWifiConnected
import app.extensions.showSnackBar
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet
import com.example.downloader.dialogs.bookmarks.BookmarkFragment
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.ui.downloads.downloading.DownloadingFragment
import com.example.downloader.ui.history.HistoryFragment
import com.example.downloader.ui.mainfragment.MainFragment
import com.example.downloader.ui.player.folders.FoldersFragment
import com.example.downloader.ui.tabs.TabsFragment
import com.example.downloader.ui.vault.pin.PinFragment
import com.example.downloader.ui.videoplayer.VideoPlayerFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusImageFragment
import kotlinx.coroutines.flow.FlowCollector
import video.downloader.allvideodownloader.videosaver.R

class UiUpdateCallback(private val clazz:Any, private val supplier: Int) : FlowCollector<Any?> {

    /**
     * Suppliers 1, 2, 4, 5 and 8 carry lists, 6 and 11 carry Int results, and 10 and every
     * unlisted supplier carry Long values; 8 has no case of its own in updateList and lands in its
     * tabs branch.
     */
    override suspend fun emit(value:Any?) {
        when(supplier)
        {
            1->{
                (value as List<Nothing>).updateList()
            }
            2->{
                (value as List<Nothing>).updateList()
            }
            // The connected icon shows only when the value is true and the activity also reports
            // Wi-Fi; a false value or a detached activity gives the no-Wi-Fi icon. A true value
            // also resubmits clazz.list to the adapter.
            3->{
                (clazz as DownloadBottomSheet).binding.imageViewWifi.setImageResource(if(value as Boolean)if (clazz.activity?.isWifiConnected() == true) R.drawable.ic_wifi else R.drawable.ic_no_wifi else R.drawable.ic_no_wifi)
                if(value)clazz.adapter?.differ?.submitList(clazz.list.toList())
            }
            4->{
                (value as List<Nothing>).updateList()
            }
            5->{
                (value as List<Nothing>).updateList()
            }
            6->{
                (value as Int).updateResult()   

            }
            7->{
                (value as ArrayList<Nothing>?)?.let {
                    (clazz as FoldersFragment).apply {
                        binding.includedState.root.hide()
                        binding.includedFooter.root.isVisible=it.isEmpty()
                        foldersAdapter.differ.submitList(it as List<Nothing>)
                    }
                }
            }

            8->{
                (value as List<Nothing>).updateList()

            }
            9->{
                (clazz as PinFragment).onPinEntered(value as String)

            }
            10->{
                (value as Long).updateProgress()

            }
            11->{
                (value as Int).updateResult()

            }

            else->{
                (value as Long).updateProgress()

            }
        }
    }

    /**
     * For supplier 10 the value is a playback position turned into a whole percent of
     * viewModel.duration, e.g. 30000 of 120000 gives 25. Nothing is updated while duration is 0,
     * which would divide by zero, or while SeekBarListener has set trackingStart during a drag, so
     * the thumb is not moved under the finger. Every other supplier ignores the number and resets
     * the zoom of the status image.
     */
    fun Long.updateProgress() {
        when(supplier)
        {
            10->{
                (clazz as VideoPlayerFragment).apply {
                    if (viewModel.duration!=0L&& !trackingStart) {
                        val progress = ((this@updateProgress * 100) / viewModel.duration).toInt()
                        binding.seekBar.progress=progress
                        binding.textViewPosition.text = this@updateProgress.formatDuration()
                        val loop=viewModel.player?.nextMediaItemIndex?.let {it!=-1}

                        // At 100 percent with no next item (-1), the controls stay visible, the
                        // hide timer is cancelled and the player is sent back to 0 and paused.
                        if (!(loop!!) && progress == 100) {
                            binding.imageViewPlay.isSelected=true
                            showSystemUi(false)
                            timerHideUi?.cancel()
                            viewModel.player?.let {
                                Log.d("ExoPlayerTrack", "setListeners: ")
                                it.seekTo(0L)
                                it.playWhenReady = false

                            }
                        }
                    }
                }

            }

            else->{
                (clazz as ViewStatusImageFragment).apply {

                        binding.touchImage.apply {
                            resetZoom()
                        }
                    }

            }
        }

    }

    /**
     * For supplier 6 the Int is a badge count: 0 removes the badge, a negative count shows 0 (-3
     * gives 0), and the badge colour is set only while an activity is attached.
     */
    fun Int.updateResult() {
        when(supplier)
        {
            6->{
                val fragment=clazz as MainFragment
                if (this == 0) {
                    fragment.binding.bottomNavigation.removeBadge(fragment.badgeItemId)
                } else
                    fragment.binding.bottomNavigation.getOrCreateBadge(fragment.badgeItemId).let {

                        fragment.activity?.let { activity ->
                            it.backgroundColor = ContextCompat.getColor(activity, R.color.primary)
                        }
                            it.number = if (this >= 0) this else 0

                    }



            }


            else->{
                // A value of -1 is dropped with no snackbar, result or refresh.
                if(this==-1)return
                val fragment=clazz as ViewStatusFragment
                showSnackBar(fragment.binding.root, fragment.getString(R.string.media_saved))
                fragment.activity?.supportFragmentManager?.apply {
                    // The position goes out as the fragment result "update" under the key
                    // "position" on the activity's fragment manager, and the views are refreshed
                    // only while the binding still exists.
                    setFragmentResult("update", Bundle().apply { putInt("position", this@updateResult) })
                }
                if (fragment._binding != null)fragment.updateViews()
             }

        }

    }

    // Element types differ per screen, so the list is taken as List<Nothing> to fit every adapter
    fun List<Nothing>.updateList() {
            when(supplier)
            {
                1->{
                    (clazz as BookmarkBottomSheet).apply {
                        adapter?.differ?.submitList(this@updateList)
                        binding.emptyView.isVisible=this@updateList.isEmpty()
                    }
                }
                2->{
                    val fragment = (clazz as BookmarkFragment)
                    fragment.adapter?.differ?.submitList(this)
                    fragment.binding.emptyView.isVisible=this.isEmpty()

                }
                4->{
                    (clazz as DownloadingFragment).apply {
                        // The empty view is touched only while the binding exists, but the count
                        // is still logged and the list still submitted.
                        if (_binding != null) binding.includedEmpty.root.isVisible=this@updateList.isEmpty()
                        viewModel.logDownloads(this@updateList.size)
                        adapter.differ.submitList(this@updateList)
                    }

                }

                5->{
                    (clazz as HistoryFragment).apply {
                        adapter.submitList(this@updateList)
                        updateViews(this@updateList.size)
                    }


                }
                else->{

                    // tabList is replaced only when exactly 20 tabs arrive or it is still empty;
                    // other sizes update just the counter and the adapter.
                    if(this.size == 20 || (clazz as TabsFragment).viewModel.tabList.isEmpty()){
                        (clazz as TabsFragment).viewModel.tabList = ArrayList(this)
                    }
                    (clazz as TabsFragment).apply {
                        binding.textViewCount.text = getString(R.string.count_tabs, this@updateList.size)
                        adapter.submitList(this@updateList)
                    }

                }

            }


        }
}
