package app.folder.videos;

import app.listeners.SuccessCallback;

/**
 * Satisfies SuccessCallback for cases where a grant needs no follow-up.
 */
public final class NoOpPermissionCallback implements SuccessCallback {
    @Override // app.listeners.SuccessCallback
    public void success() {
    }
}
