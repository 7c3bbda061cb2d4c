package callbacks

import android.view.View
import com.example.downloader.ui.whatsapp.status.model.Status

/**
 * Told by DownloadedStatusAdapter what the user did with a saved status.
 */
interface StatusActionListener {
    fun onFileNotExist(status: Status)
    fun onClick(status: Status, currentIndex: Int)
    fun onMoreOptionClick(status: Status, view: View)
}
