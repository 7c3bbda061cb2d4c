package callbacks

/**
 * Told by MainActivity how a storage-permission request ended.
 */
interface PermissionsCallback {
    fun permissionApproved()
    fun permissionDenied()
}
