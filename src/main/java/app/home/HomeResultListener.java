/*
 * Fragment-result listener that sends each result to one of HomeMainFragment's static handlers,
 * chosen by index: 0 for general fragment results, 1 for tabs, 2 for speed dial and any other
 * index for downloaded results. The callback receives (bundle, key) and passes them on as
 * (fragment, key, bundle).
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.z0_2;

import com.example.downloader.ui.homemain.HomeMainFragment;

public final class HomeResultListener implements z0_2 {
    public final int index;
    public final HomeMainFragment fragment;

    public HomeResultListener(HomeMainFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void c(Bundle bundle, String str) {
        switch (this.index) {
            case 0:
                HomeMainFragment.handleFragmentResult(this.fragment, str, bundle);
                return;
            case 1:
                HomeMainFragment.handleTabsResult(this.fragment, str, bundle);
                return;
            case 2:
                HomeMainFragment.handleSpeedDialResult(this.fragment, str, bundle);
                return;
            default:
                HomeMainFragment.handleDownloadedResult(this.fragment, str, bundle);
                return;
        }
    }
}
