/*
 * Wraps an overlay view that is already inflated. bind requires the root to be a FrameLayout and
 * finds the Lottie view by id, throwing if it is absent; the instance then exposes the root and
 * that view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding of layout_ad_loading, the full-screen loading overlay shown while an ad opens.
 * loadingAnimation and animationView are the same LottieAnimationView.
 */
public final class ItemWaStatusBinding implements ViewBinding {
    public final FrameLayout root;
    public final LottieAnimationView animationView;
    public final LottieAnimationView loadingAnimation;

    private ItemWaStatusBinding(FrameLayout root, LottieAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
        this.loadingAnimation = animationView;
    }

    public static ItemWaStatusBinding bind(View rootView) {
        LottieAnimationView animationView = rootView.findViewById(R.id.animationView);
        if (animationView == null) {
            // The message includes the missing id's resource name, so a broken layout is
            // identified at bind time rather than by a later null.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.animationView)));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new ItemWaStatusBinding((FrameLayout) rootView, animationView);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
