/*
 * Focus-change listener shared by three targets: kind 0 passes the event to the home search
 * handler, and the other kinds cast the target to a type from the ca package and update it.
 */
package app.ui.listeners;

import android.view.View;

import binding.HomeBinding;

import ca.c_2;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public HomeFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                HomeFragment.onSearchFocusLost((HomeBinding) target, view, hasFocus);
                return;
            case 1: {
                // Kind 1 ignores hasFocus and calls t with whatever u returns.
                c_2 delegate = (c_2) target;
                delegate.t(delegate.u());
                return;
            }
            default: {
                ca.i_2 delegate = (ca.i_2) target;
                delegate.l = hasFocus;
                delegate.q();
                // When focus is lost, m is also cleared, after q has already run with l set to
                // false.
                if (!hasFocus) {
                    delegate.t(false);
                    delegate.m = false;
                }
                return;
            }
        }
    }
}
