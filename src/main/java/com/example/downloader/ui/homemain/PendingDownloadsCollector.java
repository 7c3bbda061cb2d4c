package com.example.downloader.ui.homemain;

import android.app.BackgroundServiceStartNotAllowedException;
import android.os.Build;




import android.util.Log;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Reacts to each Boolean emitted by the flow it collects: a true value starts a lookup of pending
 * downloads.
 */
public final class PendingDownloadsCollector implements FlowCollector<Object> {
    public final HomeMainFragment fragment;

    public PendingDownloadsCollector(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Only true starts the lookup; false is ignored. The value must be a non-null Boolean, or
        // unboxing throws.
        if ((Boolean) value) {
            int sdkInt = Build.VERSION.SDK_INT;
            HomeMainFragment fragment = this.fragment;
            // BackgroundServiceStartNotAllowedException exists only from API 31, so the guarded
            // branch is used only there. Both branches start the same lookup with a fragment
            // callback.
            if (sdkInt >= 31) {
                // From Android 12 on, starting a service from the background may be refused. The
                // start runs later, in the callback, which catches that refusal itself.
                try {
                    HomeMainViewModel model = fragment.getViewModel();
                    PendingDownloadsRestarter onPending = new PendingDownloadsRestarter(fragment);
                    // Runs the pending-downloads lookup in the view model's coroutine scope.
                    model.getPendingDownloads(onPending);
                } catch (BackgroundServiceStartNotAllowedException e) {
                    // The error is logged and dropped. The collector still returns normally, so
                    // collection continues.
                    Log.i("HomeMainFragment", "Service Error: " + e.getLocalizedMessage());
                }
            } else {
                HomeMainViewModel model = fragment.getViewModel();
                PendingDownloadsRestarterLegacy onPending = new PendingDownloadsRestarterLegacy(fragment);
                model.getPendingDownloads(onPending);
            }
        }
        return Unit.INSTANCE;
    }
}
