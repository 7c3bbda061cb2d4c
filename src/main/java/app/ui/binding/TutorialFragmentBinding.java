/*
 * Gives typed access to the views of an already inflated tutorial screen. bind wraps the given
 * root, and the private constructor looks each child up by id once under that root, so later code
 * reads fields instead of searching the view tree again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for fragment_tutorial: the pager, its dots, the close icon, the Next button and the ad frame.
 */
public final class TutorialFragmentBinding implements ViewBinding {

    public final View root;
    public final ViewPager2 viewPager;
    public final TabLayout dotsIndicator;
    public final FrameLayout adNativeTutorialFrame;
    public final ImageView ivClose;
    public final AppCompatButton buttonNext;

    /**
     * findViewById searches only below rootView; an id that is absent from the inflated tree
     * leaves its field null, and nothing fails at bind time.
     */
    private TutorialFragmentBinding(View rootView) {
        this.root = rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.dotsIndicator = rootView.findViewById(R.id.dotsIndicator);
        this.adNativeTutorialFrame = rootView.findViewById(R.id.adNativeTutorialFrame);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.buttonNext = rootView.findViewById(R.id.buttonNext);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Does not inflate anything; view must already be the root of a tree holding these ids.
     */
    public static TutorialFragmentBinding bind(View view) {
        return new TutorialFragmentBinding(view);
    }
}
