/*
 * Sends a back press to the activity's nav controller, popping its back stack once. The callback
 * is enabled from construction, so while it is the dispatcher's active callback it takes the
 * press. If the fragment has no activity or no nav controller is found, the press is consumed and
 * nothing happens.
 */
package app.bookmarks;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.BookmarkFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Back handler for BookmarkFragment. It pops the activity's nav controller, where
 * IxteNexBackCallback navigates up.
 */
public final class BookmarkBackCallback extends OnBackPressedCallback {

    @NotNull
    public final BookmarkFragment fragment;

    public BookmarkBackCallback(@NotNull BookmarkFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {

        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            NavController navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
                navController.popBackStack();
            }
        }

    }
}
