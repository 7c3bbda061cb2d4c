/*
 * Holds the splash screen's views, all passed in by its constructor; it performs no lookups, so
 * each field is whatever the caller supplied, null included.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.ItemWaStatusBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of activity_splash, built by SplashActivity from the views it looks up.
 */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * adLoadingView is a nested binding of type ItemWaStatusBinding, not a plain View, so its
     * views are reached through that binding.
     */
    public final ItemWaStatusBinding adLoadingView;
    public final ImageView imageView11;
    public final ImageView imageView14;
    public final ImageView imageView15;
    public final ImageView imageView16;
    public final LottieAnimationView splashLoadingAnimationView;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textViewThisAction;

    /**
     * The ten arguments map one to one onto the fields in the same order, so swapping two
     * ImageViews would go unnoticed here.
     */
    public SplashBinding(ConstraintLayout root, ItemWaStatusBinding adLoadingView, ImageView imageView11, ImageView imageView14,
                         ImageView imageView15, ImageView imageView16, LottieAnimationView splashLoadingAnimationView,
                         TextView textView10, TextView textView11, TextView textViewThisAction) {
        this.root = root;
        this.adLoadingView = adLoadingView;
        this.imageView11 = imageView11;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.splashLoadingAnimationView = splashLoadingAnimationView;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textViewThisAction = textViewThisAction;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
