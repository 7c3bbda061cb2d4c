/*
 * Serves as the hierarchy listener on a native ad's media view: each ImageView added as a child
 * gets adjustViewBounds and CENTER_CROP, and removals are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class NativeChildImageAdjuster implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewRemoved(View view, View child) {
    }

    @Override
    public void onChildViewAdded(View view, View child) {
        if (child instanceof ImageView) {
            ((ImageView)child).setAdjustViewBounds(true);
            ((ImageView)child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }
}
