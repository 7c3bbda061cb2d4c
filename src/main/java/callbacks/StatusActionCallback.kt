package callbacks

import com.example.downloader.ui.whatsapp.status.model.Status

/**
 * What a status row reports: its download button and a tap on the row, each with the row's index.
 */
interface StatusActionCallback {
    fun download(status: Status, index: Int)
    fun onClick(status: Status, index: Int)
}
