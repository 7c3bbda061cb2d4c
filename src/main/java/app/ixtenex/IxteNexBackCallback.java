package app.ixtenex;

import androidx.activity.o_2;
import androidx.fragment.app.a0_2;
import androidx.navigation.d_2;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.ixtenex.IxteNexFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Back handler for IxteNexFragment. It has the same shape as BookmarkBackCallback but calls m()
 * instead of n().
 */
public final class IxteNexBackCallback extends o_2 {

    @NotNull
    public final IxteNexFragment fragment;

    public IxteNexBackCallback(@NotNull IxteNexFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void a() {

        a0_2 activity = this.fragment.getActivity();
        // Nothing happens when the fragment has no activity or getNavController2 returns null.
        if (activity != null) {
            d_2 navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
                navController.m();
            }
        }


    }
}
