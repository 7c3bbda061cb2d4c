/*
 * Handles a click on a list item by casting its four arguments according to type. It then does one
 * of three things: reports a missing file, toggles the item in the adapter's selection, or
 * forwards a copy of the item with its position. Both branches follow the same order: file
 * validity first, then selection mode, which applies only while StorageConstants.isSavingEnabled
 * is false, then the single-click gate from Utils.
 */
package ui.listeners

import android.view.View
import app.downloads.ui.DownloadedAdapter
import app.downloads.ui.DownloadedViewHolder
import app.extensions.StorageConstants
import app.folder.videos.FolderVideoViewHolder
import app.folder.videos.FolderVideosAdapter
import app.ui.binding.FileItemBinding
import com.example.downloader.models.FileDownloaded
import com.example.downloader.utils.Utils

/**
 * The meaning of first to fourth depends on type: 1 is a downloads list item, and any other value
 * a folder video item. A mismatched argument fails with ClassCastException
 * only when the view is clicked.
 */
class ClickHandler(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val fourth: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            1 -> {
                val holder = first as DownloadedViewHolder
                val item = second as FileDownloaded
                val adapter = third as DownloadedAdapter
                val binding = fourth as FileItemBinding

                // The position is read at click time, not at bind time, so it reflects moves since
                // binding; RecyclerView reports -1 (NO_POSITION) when the holder is not attached
                // to an adapter.
                val position = holder.absoluteAdapterPosition
                // Listeners receive this copy, while selectedItems stores the original item.
                val updatedItem = item.copy()

                if (!holder.isFileValid(item)) {
                    adapter.listener.onFileNotExists(updatedItem)
                } else {
                    if(adapter.selectionActive && !StorageConstants.isSavingEnabled) {
                        // isSelected is the new state: it is true when the item was not yet
                        // selected, so this click adds the item and shows the shadow and tick.
                        val isSelected = !adapter.selectedItems.contains(item)
                        binding.selectionShadow.visibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionTickImage.visibility = if (isSelected) View.VISIBLE else View.GONE
                        if (isSelected) {
                            binding.playImage.visibility = View.GONE
                            adapter.selectedItems.add(item)
                        } else {
                            // On deselect, the play icon returns only for "video/mp4" items,
                            // whereas the folder branch below always shows it.
                            binding.playImage.visibility = if (item.mimeType == "video/mp4") View.VISIBLE else View.GONE
                            adapter.selectedItems.remove(item)
                        }
                        adapter.listener.onItemSelect()
                    } else {
                        // Outside selection mode, a click is forwarded only when Utils allows a
                        // single-click dialog; otherwise it is dropped.
                        if(Utils.isSingleClickDialogAllowed()) {
                            adapter.listener.onItemClicked(updatedItem, position)
                        }
                    }
                }
            }
            else -> {
                val holder = first as FolderVideoViewHolder
                val item = second as FileDownloaded
                val adapter = third as FolderVideosAdapter
                val binding = fourth as FileItemBinding

                val position = holder.absoluteAdapterPosition
                val updatedItem = item.copy()

                if (!holder.isFileValid(item)) {
                    // selectionListener is nullable here, so with no listener set, each callback
                    // in this branch is skipped silently, though the selection set and the binding
                    // still change.
                    adapter.selectionListener?.onFileNotExists(updatedItem)
                } else {
                    if(adapter.isSelectionMode && !StorageConstants.isSavingEnabled) {
                        val isSelected = !adapter.selectedItems.contains(item)
                        binding.selectionShadow.visibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionTickImage.visibility = if (isSelected) View.VISIBLE else View.GONE
                        if (isSelected) {
                            binding.playImage.visibility = View.GONE
                            adapter.selectedItems.add(item)
                        } else {
                            binding.playImage.visibility = View.VISIBLE
                            adapter.selectedItems.remove(item)
                        }
                        adapter.selectionListener?.onItemSelect()
                    } else {
                        if(Utils.isSingleClickDialogAllowed()) {
                            adapter.selectionListener?.onItemClicked(updatedItem, position)
                        }
                    }
                }
            }
        }
    }
}
