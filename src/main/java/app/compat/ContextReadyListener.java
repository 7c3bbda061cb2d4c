package app.compat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.base.InjectableActivity;

/** Injects the activity as soon as it has a context, before onCreate. kind 1 is the activity injection. */
public final class ContextReadyListener implements OnContextAvailableListener {
    public final InjectableActivity activity;
    public final int kind;

    public ContextReadyListener(InjectableActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
