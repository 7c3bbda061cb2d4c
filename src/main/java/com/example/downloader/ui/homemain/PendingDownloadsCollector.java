package com.example.downloader.ui.homemain;

import android.app.BackgroundServiceStartNotAllowedException;
import android.os.Build;

import com.bumptech.glide.e_2;

import fc.a_2;

import hd.c0_2;

import kd.d_2;

import mc.n_2;

import qc.c_2;

/**
 * Reacts to each Boolean emitted by the flow it collects: a true value starts a lookup of pending
 * downloads.
 */
public final class PendingDownloadsCollector implements d_2 {
    public final HomeMainFragment fragment;

    public PendingDownloadsCollector(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object value, c_2 continuation) {
        // Only true starts the lookup; false is ignored. The value must be a non-null Boolean, or
        // unboxing throws.
        if ((Boolean) value) {
            int sdkInt = Build.VERSION.SDK_INT;
            HomeMainFragment fragment = this.fragment;
            // BackgroundServiceStartNotAllowedException exists only from API 31, so the guarded
            // branch is used only there. Both branches start the same lookup with a fragment
            // callback.
            if (sdkInt >= 31) {
                // From Android 12 on, starting a service from the background may be refused.
                try {
                    HomeMainViewModel model = fragment.getViewModel();
                    HomeMainFragment$onViewCreated$2$1$1 onPending = new HomeMainFragment$onViewCreated$2$1$1(fragment);
                    // Runs the pending-downloads lookup in the view model's coroutine scope.
                    a_2.F0(e_2.c0(model), c0_2.b, null, new HomeMainViewModel$getPendingDownloads$1(model, onPending, null), 2);
                } catch (BackgroundServiceStartNotAllowedException e) {
                    // The error is logged and dropped. The collector still returns normally, so
                    // collection continues.
                    android.support.v4.media.d_2.x("Service Error: ", e.getLocalizedMessage(), "HomeMainFragment");
                }
            } else {
                HomeMainViewModel model = fragment.getViewModel();
                HomeMainFragment$onViewCreated$2$1$2 onPending = new HomeMainFragment$onViewCreated$2$1$2(fragment);
                a_2.F0(e_2.c0(model), c0_2.b, null, new HomeMainViewModel$getPendingDownloads$1(model, onPending, null), 2);
            }
        }
        return n_2.a;
    }
}
