package callbacks

import com.example.downloader.ui.downloads.DownloadsFragment

/**
 * Told by MainActivity how the media-permission request of the downloads tab ended.
 */
class PermissionResultCallback(private val fragment: DownloadsFragment) : PermissionsCallback {
    override fun permissionApproved() {
        fragment.showNoPermissionView(false)
        fragment.startCollectingDownloadedData()
    }

    override fun permissionDenied() {
        fragment.showNoPermissionView(true)
    }
}
