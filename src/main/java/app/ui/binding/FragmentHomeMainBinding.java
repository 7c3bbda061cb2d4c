package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the browser tab host (fragment_home_main): the native ad frame, the tab container and the
 * shadow above the ad.
 */
public final class FragmentHomeMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adNativeFrame;
    public final FrameLayout frameLayout;
    public final View nativeAdShadow;

    public FragmentHomeMainBinding(ConstraintLayout root, FrameLayout adNativeFrame, FrameLayout frameLayout, View nativeAdShadow) {
        this.root = root;
        this.adNativeFrame = adNativeFrame;
        this.frameLayout = frameLayout;
        this.nativeAdShadow = nativeAdShadow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
