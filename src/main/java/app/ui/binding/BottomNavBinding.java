/*
 * View binding for a ConstraintLayout root that holds a bottom navigation bar and a ViewPager2.
 * The constructor stores the three views as given, and getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding implements ViewBinding {


    public final ConstraintLayout root;
    public final BottomNavigationView bottomNavigation;
    public final ViewPager2 viewPager;


    public BottomNavBinding(ConstraintLayout rootView,
                            BottomNavigationView bottomNavigationView,
                            ViewPager2 viewPager2) {

        this.root = rootView;
        this.bottomNavigation = bottomNavigationView;
        this.viewPager = viewPager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
