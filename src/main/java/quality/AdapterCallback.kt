package quality

import androidx.lifecycle.lifecycleScope
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.models.FileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Fetches a row's unknown quality or size off the main thread for the download sheet. */
class AdapterCallback(@JvmField val data: DownloadBottomSheet) {
    fun getQuality(item: FileData, pos: Int) {
        data.lifecycleScope.launch(Dispatchers.IO) { data.readQuality(item, pos) }
    }

    fun getSize(item: FileData, pos: Int) {
        data.lifecycleScope.launch(Dispatchers.IO) { data.fetchSize(item, pos) }
    }
}
