/*
 * Holds typed references to the all-videos screen's views, so callers use fields instead of
 * repeated lookups. inflate builds the layout from its resource and hands the resulting view to
 * bind, which passes it to the private constructor. The constructor casts that view to the root
 * type and looks up each child once by id. All fields are final, so a binding only ever reflects
 * the view tree it was built from.
 */
package video.downloader.allvideodownloader.videosaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/** Binding of fragment_all_videos.xml: the root and the views the code looks up. */
public final class FragmentAllVideosBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView imageViewBack;
    public final android.widget.TextView allVideosStatsTextView;
    public final android.widget.ImageView imageViewLayoutStyle;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final android.widget.FrameLayout adNativeFrame;

    /**
     * The root must be a ConstraintLayout or the first cast throws ClassCastException. An id
     * absent from the tree leaves its field null, because findViewById returns null rather than
     * throwing.
     */
    private FragmentAllVideosBinding(View rootView) {
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.imageViewBack = (android.widget.ImageView) rootView.findViewById(R.id.imageViewBack);
        this.allVideosStatsTextView = (android.widget.TextView) rootView.findViewById(R.id.allVideosStatsTextView);
        this.imageViewLayoutStyle = (android.widget.ImageView) rootView.findViewById(R.id.imageViewLayoutStyle);
        this.tabLayout = (com.google.android.material.tabs.TabLayout) rootView.findViewById(R.id.tabLayout);
        this.viewPager = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(R.id.viewPager);
        this.adNativeFrame = (android.widget.FrameLayout) rootView.findViewById(R.id.adNativeFrame);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentAllVideosBinding bind(View view) {
        return new FragmentAllVideosBinding(view);
    }

    /**
     * With attach false, LayoutInflater returns the layout's own root, which bind then casts, and
     * parent only supplies layout parameters.
     */
    public static FragmentAllVideosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_all_videos, parent, attach));
    }
}
