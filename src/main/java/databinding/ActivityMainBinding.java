/*
 * Holds the three views of the main activity layout as final fields, filled once by the
 * constructor from views the caller has already found; getRoot returns that ConstraintLayout.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.ItemWaStatusBinding;

/**
 * Binding of activity_main: the navigation host and the ad-loading overlay above it.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding rather than a view, so its own fields reach the overlay's child views.
     */
    public final ItemWaStatusBinding adLoadingView;
    public final FragmentContainerView appNavHostFragment;

    public ActivityMainBinding(ConstraintLayout root, ItemWaStatusBinding adLoadingView, FragmentContainerView appNavHostFragment) {
        this.root = root;
        this.adLoadingView = adLoadingView;
        this.appNavHostFragment = appNavHostFragment;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
