/*
 * Turns a back press into navigateUp on the activity's nav controller. The callback is enabled
 * when built, so while it is the active one it consumes the press. If the fragment has no activity
 * or no nav controller is found, nothing happens.
 */
package app.ixtenex;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.ixtenex.IxteNexFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Back handler for IxteNexFragment. It has the same shape as BookmarkBackCallback but navigates
 * up instead of popping.
 */
public final class IxteNexBackCallback extends OnBackPressedCallback {

    @NotNull
    public final IxteNexFragment fragment;

    public IxteNexBackCallback(@NotNull IxteNexFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {

        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            NavController navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
                navController.navigateUp();
            }
        }


    }
}
