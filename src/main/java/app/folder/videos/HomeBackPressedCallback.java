/*
 * Back press handler, enabled from construction, that logs the press and runs the static
 * MainFragment.showHomeFragment action if one is set, and does nothing otherwise.
 */
package app.folder.videos;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.example.downloader.ui.mainfragment.MainFragment;

import kotlin.jvm.functions.Function0;

public final class HomeBackPressedCallback extends OnBackPressedCallback {
    public HomeBackPressedCallback() {
        super(true);
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        Log.i("SettingsFragment", "handleOnBackPressed: ");
        Function0 actionCallback = MainFragment.showHomeFragment;
        if (actionCallback != null) {
            actionCallback.invoke();
        }
    }
}
