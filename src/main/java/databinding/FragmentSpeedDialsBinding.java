/*
 * Builds the all-speed-dials screen's binding from three required children: bind looks each one
 * up, and the constructor only stores the views it is given. inflate passes whatever the inflater
 * returns straight to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

/** The views of fragment_speed_dials, the all-speed-dials screen. */
public final class FragmentSpeedDialsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adNativeFrame;
    public final ImageView imageViewBack;
    public final RecyclerView speedDialRecyclerView;

    private FragmentSpeedDialsBinding(ConstraintLayout root, FrameLayout adNativeFrame, ImageView imageViewBack,
                                      RecyclerView speedDialRecyclerView) {
        this.root = root;
        this.adNativeFrame = adNativeFrame;
        this.imageViewBack = imageViewBack;
        this.speedDialRecyclerView = speedDialRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentSpeedDialsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_speed_dials, parent, attachToParent));
    }

    /**
     * Nested checks find adNativeFrame, then imageViewBack, then speedDialRecyclerView; id is
     * reassigned just before each lookup so that, when a check fails and control falls through to
     * the throw, id holds the view that was not found. Example: if the back icon is absent, id was
     * last set to R.id.imageViewBack, the message names it, and the recycler view is never
     * searched.
     */
    public static FragmentSpeedDialsBinding bind(View rootView) {
        int id = R.id.adNativeFrame;
        FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
        if (adNativeFrame != null) {
            id = R.id.imageViewBack;
            ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBack != null) {
                id = R.id.speedDialRecyclerView;
                RecyclerView speedDialRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (speedDialRecyclerView != null) {
                    // Reached only when all three lookups succeeded, so no field of the result is
                    // null.
                    return new FragmentSpeedDialsBinding((ConstraintLayout) rootView, adNativeFrame, imageViewBack, speedDialRecyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
