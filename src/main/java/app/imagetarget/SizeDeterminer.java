/*
 * Works out the pixel size an image should be loaded at for a view, from its layout params,
 * measured size and padding. getWidth and getHeight feed the matching values into getDimension,
 * which returns 0 when no size can be decided yet; ImageViewTarget treats 0 as a reason to wait
 * for a pre-draw pass. The callbacks list and preDrawListener are filled and cleared by
 * ImageViewTarget.
 */
package app.imagetarget;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import listener.SizeDeterminerListener;
import util.Preconditions;

public final class SizeDeterminer {
    /**
     * Larger side of the default display, computed on the first WRAP_CONTENT lookup and then
     * shared by all instances.
     */
    public static Integer screenDimension;
    public final View view;
    public SizeDeterminerListener preDrawListener;
    public final ArrayList callbacks = new ArrayList();

    public SizeDeterminer(View view) {
        this.view = view;
    }

    public final int getDimension(int viewSize, int paramSize, int paddingSize) {
        // Layout params win over the measured size: a width param of 300 with 20 padding gives
        // 280, while MATCH_PARENT (-1) gives -21 and falls through to the measured size, e.g. 500
        // - 20 = 480.
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        View view = this.view;
        // -2 is LayoutParams.WRAP_CONTENT
        if (!view.isLayoutRequested() && paramSize == -2) {
            if (Log.isLoggable("ViewTarget", 4)) {
                Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
            }
            Context context = view.getContext();
            if (screenDimension == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                Preconditions.checkNotNull(windowManager);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                screenDimension = Integer.valueOf(Math.max(point.x, point.y));
            }
            return screenDimension.intValue();
        }
        return 0;
    }

    public final int getHeight() {
        View view = this.view;
        // Missing layout params count as 0, which leaves only the measured height to decide.
        int paddingBottom = view.getPaddingBottom() + view.getPaddingTop();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return getDimension(view.getHeight(), layoutParams != null ? layoutParams.height : 0, paddingBottom);
    }

    public final int getWidth() {
        View view = this.view;
        int paddingRight = view.getPaddingRight() + view.getPaddingLeft();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return getDimension(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingRight);
    }
}
