/*
 * Builds the tabs screen's binding from five required children: bind finds each one in turn and
 * passes them all to a constructor that simply stores them. inflate inflates fragment_tabs and
 * hands the result straight to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

/** The views of fragment_tabs. */
public final class FragmentTabsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adNativeFrame;
    public final ImageView imageViewBack;
    public final ImageView imageViewMore;
    public final RecyclerView recyclerView;
    public final TextView textViewCount;

    private FragmentTabsBinding(ConstraintLayout root, FrameLayout adNativeFrame, ImageView imageViewBack,
                                ImageView imageViewMore, RecyclerView recyclerView, TextView textViewCount) {
        this.root = root;
        this.adNativeFrame = adNativeFrame;
        this.imageViewBack = imageViewBack;
        this.imageViewMore = imageViewMore;
        this.recyclerView = recyclerView;
        this.textViewCount = textViewCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_tabs, parent, attachToParent));
    }

    /**
     * The lookups are nested so each runs only after the previous one succeeded, in the order
     * adNativeFrame, imageViewBack, imageViewMore, recyclerView, textViewCount. id is updated
     * before each lookup, so falling out of the nest to the throw reports exactly the first view
     * not found; for instance, a layout without imageViewMore ends with id set to
     * R.id.imageViewMore, and neither recyclerView nor textViewCount is searched.
     */
    public static FragmentTabsBinding bind(View rootView) {
        int id = R.id.adNativeFrame;
        FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
        if (adNativeFrame != null) {
            id = R.id.imageViewBack;
            ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBack != null) {
                id = R.id.imageViewMore;
                ImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
                if (imageViewMore != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.textViewCount;
                        TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
                        if (textViewCount != null) {
                            // Reached only when all five were found; the root is cast to
                            // ConstraintLayout here, so another root type throws
                            // ClassCastException.
                            return new FragmentTabsBinding((ConstraintLayout) rootView, adNativeFrame, imageViewBack, imageViewMore, recyclerView, textViewCount);
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id into the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
