package app.bookmarks;

import androidx.activity.o_2;
import androidx.fragment.app.a0_2;
import androidx.navigation.d_2;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.BookmarkFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Back handler for BookmarkFragment. It calls n() on the activity's nav controller, where
 * IxteNexBackCallback calls m().
 */
public final class BookmarkBackCallback extends o_2 {

    @NotNull
    public final BookmarkFragment fragment;

    public BookmarkBackCallback(@NotNull BookmarkFragment fragment) {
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
                navController.n();
            }
        }

    }
}
