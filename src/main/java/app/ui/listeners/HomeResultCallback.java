/*
 * Receives activity results for the home fragment: kinds 0 and 1 treat the result as an
 * ActivityResult from the file chooser or from speech input, and other kinds treat it as the
 * Boolean from a push permission request.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeResultCallback implements ActivityResultCallback {
    public final int kind;
    public final HomeFragment fragment;

    public HomeResultCallback(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                HomeFragment.onFileChooserResult(homeFragment, (ActivityResult) result);
                return;
            case 1:
                HomeFragment.onSpeechResult(homeFragment, (ActivityResult) result);
                return;
            // The cast depends on kind, so registering this listener with the wrong kind throws
            // ClassCastException on the first result.
            default:
                HomeFragment.onPushPermissionResult(homeFragment, (Boolean) result);
                return;
        }
    }
}
