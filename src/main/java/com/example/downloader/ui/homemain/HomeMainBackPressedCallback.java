/*
 * Back-press handler, enabled from the start, that does nothing while MainActivity reports full
 * screen. Otherwise it passes the press to the view model's current HomeFragment, along with a
 * callback bound to this fragment. When there is no such HomeFragment, the press is consumed with
 * no effect.
 */
package com.example.downloader.ui.homemain;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;

import xc.l_2;

public final class HomeMainBackPressedCallback extends OnBackPressedCallback {
    public final HomeMainFragment fragment;

    public HomeMainBackPressedCallback(HomeMainFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        Log.i("HomeMainFragment", "handleOnBackPressed: ");
        l_2 networkStatusListener = MainActivity.networkStatusListener;
        if (MainActivity.isFullScreen) {
            return;
        }
        HomeFragment activeFrag = this.fragment.getViewModel().homeFragment;
        if (activeFrag != null) {
            activeFrag.onBackPressed(new HomeMainFragment$onBackPressedCallback$1$handleOnBackPressed$1(this.fragment));
        }
    }
}
