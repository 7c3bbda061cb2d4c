/*
 * Inflates or wraps fragment_image_view. Its private constructor looks up the pager, the toolbar
 * pieces, the share icon and the ad frame by id, with an explicit cast to each field's type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/** Binding of fragment_image_view.xml: the root and the views the code looks up. */
public final class FragmentImageViewBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final androidx.constraintlayout.widget.ConstraintLayout imageViewParentLayout;
    public final android.widget.LinearLayout toolbar;
    public final android.widget.ImageView imageViewBack;
    public final android.widget.TextView textViewTitle;
    public final android.widget.ImageView imageViewShare;
    public final android.widget.FrameLayout adNativeFrame;

    private FragmentImageViewBinding(View rootView) {
        // The root cast needs a ConstraintLayout. A child cast fails only on a view of another
        // type, because a missing id yields null and null casts without error.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.viewPager = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(R.id.viewPager);
        this.imageViewParentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.imageViewParentLayout);
        this.toolbar = (android.widget.LinearLayout) rootView.findViewById(R.id.toolbar);
        this.imageViewBack = (android.widget.ImageView) rootView.findViewById(R.id.imageViewBack);
        this.textViewTitle = (android.widget.TextView) rootView.findViewById(R.id.textViewTitle);
        this.imageViewShare = (android.widget.ImageView) rootView.findViewById(R.id.imageViewShare);
        this.adNativeFrame = (android.widget.FrameLayout) rootView.findViewById(R.id.adNativeFrame);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No checks run here; every lookup result, null or not, goes straight into its field.
     */
    public static FragmentImageViewBinding bind(View view) {
        return new FragmentImageViewBinding(view);
    }

    public static FragmentImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, inflate returns parent itself, which is then cast to ConstraintLayout
        // and searched for these ids, so the layout's own root is bound only when attach is false.
        return bind(inflater.inflate(R.layout.fragment_image_view, parent, attach));
    }
}
