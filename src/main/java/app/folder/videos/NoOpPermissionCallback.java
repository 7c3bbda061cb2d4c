/*
 * Permission and success callback that ignores every outcome: success and denial do nothing, and
 * approval only calls the empty success.
 */
package app.folder.videos;

import app.listeners.SuccessCallback;
import callbacks.PermissionsCallback;

public final class NoOpPermissionCallback implements SuccessCallback, PermissionsCallback {
    @Override // app.listeners.SuccessCallback
    public void success() {
    }

    /** Storage permission granted: the same as success(). */
    @Override
    public void permissionApproved() {
        success();
    }

    @Override
    public void permissionDenied() {
    }
}
