/*
 * Touch listener shared by three targets chosen by kind: kind 0 defers to the fragment's
 * floating-button handler, kind 2 to bc.f_2.a, and kind 1 updates a ca.i_2 object when the finger
 * lifts.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public HomeTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return HomeFragment.onFloatingButtonTouch((HomeFragment) target, view, motionEvent);
            case 1: {
                ca.i_2 delegate = (ca.i_2) target;
                delegate.getClass();
                // Action 1 is MotionEvent.ACTION_UP; other actions skip this block and return
                // false.
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - delegate.o;
                    // Only keep the flag when the last touch was within 300 ms
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.m = false;
                    }
                    delegate.u();
                    delegate.m = true;
                    // The lift time is stored for the next comparison, and returning false lets
                    // the view keep handling the event.
                    delegate.o = System.currentTimeMillis();
                }
                return false;
            }
            default:
                return bc.f_2.a((bc.d_2) target, view, motionEvent);
        }
    }
}
