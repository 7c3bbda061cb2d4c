/*
 * One collector class serves four flows of the downloads tab and picks its behaviour from the mode
 * given at construction. Each emitted value is cast to the type that mode expects, so pairing a
 * collector with the wrong flow fails with a ClassCastException. Every branch reads the fragment's
 * binding at the moment a value arrives.
 */
package callbacks

import android.view.View
import app.extensions.hide
import app.extensions.makeVisible
import com.example.downloader.models.FileData
import com.example.downloader.ui.downloads.DownloadsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The downloads tab's collectors, by mode: 0 the downloads in progress (top card), 1 the
 * purchase state (Pro widgets), 2 a finished download (shown as completed), 3 the processing
 * flag (loader).
 */
class DownloadsFlowCollector(private val fragment: DownloadsFragment, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val binding = fragment.binding
        when (mode) {
            0 -> {
                // Mode 0 expects a list. An empty list hides the card views and both play
                // controls; a non-empty list shows the card and fills it from the first entry
                // only, so with three downloads running only the first one appears.
                val list = value as List<*>
                val cardViews = listOf<View>(
                    binding.imageViewThumbnail, binding.textViewTitle, binding.textViewInfo,
                    binding.progressBar, binding.textViewSpeed, binding.imageViewDelete, binding.viewAllDownloading
                )
                if (list.isEmpty()) {
                    cardViews.forEach { it.hide() }
                    binding.imageViewPlay.hide()
                    binding.imageViewPlayPause.hide()
                    // INVISIBLE keeps the remaining-time views' space in the layout while they are
                    // not shown.
                    binding.remainingTimeViews.visibility = View.INVISIBLE
                } else {
                    cardViews.forEach { it.makeVisible() }
                    fragment.setDataToViews(list[0] as FileData)
                }
            }
            // Only true hides the Pro widgets; false or null leaves them as they are, so this
            // collector never shows them again once hidden.
            1 -> if (value == true) binding.icProWidgetGroup.hide()
            // Null is ignored; otherwise a copy with status 5 is shown, leaving the emitted
            // FileData itself unchanged.
            2 -> if (value != null) fragment.setDataToViews((value as FileData).copy(status = 5))
            // Mode 3: true shows the loader, and any other value, null included, hides it.
            3 -> if (value == true) fragment.loader.showLoading(fragment) else fragment.loader.hideLoading()
        }
    }
}
