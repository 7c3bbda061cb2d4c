package app.base;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback() {
        // Passes true to the superclass. Handling a back press does nothing.
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
