/*
 * Closes the subscription screen on Back, first logging an "InappBack" event against the activity.
 */
package app.fragment;

import androidx.activity.OnBackPressedCallback;

import com.example.downloader.ui.activities.SubscriptionActivity;

import app.extensions.AppExtensionsKt;

/**
 * Back on the subscription screen closes it.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final SubscriptionActivity activity;

    public BackPressCallback(SubscriptionActivity activity) {
        // Passing true registers the callback already enabled, so it handles Back from the start
        // without a later setEnabled call.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        AppExtensionsKt.logFirebaseEvent(activity, "InappBack");
        activity.finish();
    }
}
