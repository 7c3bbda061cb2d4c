/*
 * Drag callback for SwipeDismissBehavior that lets a view be dragged horizontally and, on release,
 * decides whether the view is dismissed. onViewCaptured records the pointer and the starting left
 * edge. Every later bound, fade distance and target is measured from that edge. onViewFlung picks
 * either a target one width away or the start, then either posts w0_2 to keep settling or reports
 * a dismissal to the behavior's listener at once. onLoadError turns drag states into pausing and
 * resuming the timeout of the listener's TransientBar in BarManager.
 */
package app.swipe;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.w0_2;

import app.dismiss.DismissListener;
import app.snackbar.BarCallback;
import app.snackbar.BarManager;
import app.snackbar.BarRecord;
import app.snackbar.TransientBar;
import app.update.TypeUtils;
import app.viewcompat.ViewAnimationApi;
import app.viewcompat.ViewCompatState;
import app.viewcompat.ViewDirectionApi;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissCallback extends TypeUtils {
    /**
     * -1 means no pointer holds the view; onViewFlung resets it to this on release.
     */
    public int activePointerId = -1;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewScrolled(View view, int left, int top) {
        float startDistance = view.getWidth() * behavior.g;
        float endDistance = view.getWidth() * behavior.h;
        float distance = Math.abs(left - originalLeft);
        // Alpha is 1 up to width×g of travel from the start, 0 from width×h, and linear in
        // between. With width 400, g 0.1 and h 0.6, a travel of 40 gives 1, and a travel of 140
        // gives 1−100/200 = 0.5.
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
        } else if (distance >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    @Override
    public final void onViewFlung(View view, float xvel, float yvel) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismissed = true;
        // With a velocity, the behavior's e decides the outcome. 2 dismisses any fling, 0
        // dismisses flings toward the layout's end (right in LTR, left in RTL), 1 dismisses flings
        // the opposite way, and any other value keeps the view.
        if (xvel != 0.0f) {
            WeakHashMap animators = ViewCompatState.animatorMap;
            boolean isRtl = ViewDirectionApi.getLayoutDirection(view) == 1;
            int direction = behavior.e;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xvel > 0.0f : xvel < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // With no velocity, only the offset counts. With width 400 and f 0.5, the threshold is
            // 200, so an offset of −250 dismisses and one of 150 snaps back.
            int left = view.getLeft() - originalLeft;
            int threshold = Math.round(view.getWidth() * behavior.f);
            if (Math.abs(left) >= threshold) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        }
        if (dismiss) {
            // A leftward fling, or a view resting left of its start, is sent one width left.
            // Anything else goes one width right.
            if (xvel < 0.0f || view.getLeft() < originalLeft) {
                targetLeft = originalLeft - width;
            } else {
                targetLeft = originalLeft + width;
            }
        } else {
            targetLeft = originalLeft;
            dismissed = false;
        }
        // When behavior.a.s returns true, settling continues in w0_2 on the next animation frame,
        // carrying the dismissed flag. Otherwise a dismissal is reported to the listener directly.
        if (behavior.a.s(targetLeft, view.getTop())) {
            w0_2 settleRunnable = new w0_2(this.behavior, view, dismissed);
            WeakHashMap animators2 = ViewCompatState.animatorMap;
            ViewAnimationApi.postOnAnimation(view, settleRunnable);
        } else if (dismissed) {
            DismissListener listener = behavior.b;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View view) {
        int currentId = this.activePointerId;
        // Capture is refused while a different pointer holds the view, and behavior.s must also
        // agree.
        return (currentId == -1 || currentId == pointerId) && behavior.s(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        int min;
        int max;
        WeakHashMap animators = ViewCompatState.animatorMap;
        boolean isRtl = ViewDirectionApi.getLayoutDirection(view) == 1;
        int direction = behavior.e;
        // e 0 allows dragging one width toward the layout's end, 1 toward its start, and other
        // values both ways. In LTR with e 0, start 0 and width 300, left −50 clamps to 0 and 400
        // clamps to 300.
        if (direction == 0) {
            if (isRtl) {
                min = originalLeft - view.getWidth();
                max = originalLeft;
            } else {
                min = originalLeft;
                max = view.getWidth() + min;
            }
        } else if (direction == 1) {
            if (isRtl) {
                min = originalLeft;
                max = view.getWidth() + min;
            } else {
                min = originalLeft - view.getWidth();
                max = originalLeft;
            }
        } else {
            min = originalLeft - view.getWidth();
            max = view.getWidth() + originalLeft;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // The vertical position is pinned to the current top, so the drag stays horizontal.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        this.activePointerId = activePointerId;
        originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior behaviorVar = behavior;
            // behavior.d is held true only while the parent is asked to stop intercepting touches,
            // and it is reset right after.
            behaviorVar.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behaviorVar.d = false;
        }
    }

    @Override
    public final void onLoadError(int state) {
        DismissListener listener = this.behavior.b;
        if (listener != null) {
            Object bottomdialog = listener.target;
            // States 1 and 2 pause the timeout, 0 resumes it, and any other state does nothing.
            if (state != 0) {
                if (state == 1 || state == 2) {
                    // Dragging or settling: pause the bar's timeout.
                    BarManager snackbarmanager = BarManager.getInstance();
                    BarCallback callback = ((TransientBar) bottomdialog).managerCallback;
                    // Work happens under the manager's lock and only for the bar that is currently
                    // shown. Removing the handler messages keyed by the record cancels its pending
                    // timeout, and an already paused record is left alone.
                    synchronized (snackbarmanager.lock) {
                        if (snackbarmanager.isCurrent(callback)) {
                            BarRecord snackbarrecord = snackbarmanager.currentRecord;
                            if (!snackbarrecord.paused) {
                                snackbarrecord.paused = true;
                                Handler handler = snackbarmanager.handler;
                                handler.removeCallbacksAndMessages(snackbarrecord);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            // Idle: resume the bar's timeout.
            BarManager snackbarmanager2 = BarManager.getInstance();
            BarCallback callback2 = ((TransientBar) bottomdialog).managerCallback;
            synchronized (snackbarmanager2.lock) {
                if (snackbarmanager2.isCurrent(callback2)) {
                    BarRecord snackbarrecord2 = snackbarmanager2.currentRecord;
                    // Only a paused record is rescheduled, so repeated idle states do not restart
                    // a running timeout.
                    if (snackbarrecord2.paused) {
                        snackbarrecord2.paused = false;
                        snackbarmanager2.scheduleTimeout(snackbarrecord2);
                    }
                }
            }
        }
    }
}
