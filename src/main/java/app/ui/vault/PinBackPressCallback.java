/*
 * Handles back presses on the PIN screen by popping the navigation back stack. When the modifyPin
 * argument is false, it also restores white, light-styled status and navigation bars.
 */
package app.ui.vault;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.vault.pin.PinFragment;

import video.downloader.allvideodownloader.videosaver.R;

public final class PinBackPressCallback extends OnBackPressedCallback {
    public final PinFragment fragment;

    public PinBackPressCallback(PinFragment pinFragment) {
        // Enabled from the start, so it intercepts back presses as soon as it is registered.
        super(true);
        this.fragment = pinFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentActivity activity = this.fragment.getActivity();
        // A fragment with no activity gets no effect from the press, though the enabled callback
        // still receives it.
        if (activity != null) {
            AppExtensionsKt.getNavController2(activity).popBackStack();
            if (!this.fragment.getArgs().getModifyPin()) {
                AppExtensionsKt.setStatusBarColor(activity, R.color.white);
                AppExtensionsKt.setNavigationBarColor(activity, R.color.white);
                AppExtensionsKt.setLightStatusBar(activity, true);
                AppExtensionsKt.setLightNavigationBar(activity, true);
            }
        }
    }
}
