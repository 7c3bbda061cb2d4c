package app.statusviewer

import callbacks.PermissionsCallback
import com.example.downloader.ui.whatsapp.status.StatusFragment

/**
 * A status tab waiting for the storage permission: once it is granted the tab loads again (on
 * Android 11+ that next asks for the status folder). A refusal leaves the tab as it is.
 */
class StatusFragmentPermissionsCallback(private val fragment: StatusFragment) : PermissionsCallback {

    override fun permissionApproved() {
        fragment.getData()
    }

    override fun permissionDenied() {}
}
