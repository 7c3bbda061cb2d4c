package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the root, the bottom navigation view and the ViewPager2 it sits beside.
 */
public final class BottomNavBinding {


    public final ConstraintLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final ViewPager2 viewPager;


    public BottomNavBinding(ConstraintLayout rootView,
                            BottomNavigationView bottomNavigationView,
                            ViewPager2 viewPager2) {

        this.rootView = rootView;
        this.bottomNavigation = bottomNavigationView;
        this.viewPager = viewPager2;
    }



}
