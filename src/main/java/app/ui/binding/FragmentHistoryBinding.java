/*
 * Inflates or wraps the history screen and requires all five child views. bind checks each lookup
 * in turn and builds the holder only when every one is present; otherwise it throws, naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

/** The views of fragment_history. */
public final class FragmentHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adNativeFrame;
    public final LinearLayout emptyHistory;
    public final ImageView imageViewBack;
    public final ImageView imageViewDelete;
    public final RecyclerView recyclerViewHistory;

    /**
     * The constructor is private, so the only ways in are inflate and bind, and both run the
     * checks.
     */
    private FragmentHistoryBinding(ConstraintLayout root, FrameLayout adNativeFrame, LinearLayout emptyHistory,
                                   ImageView imageViewBack, ImageView imageViewDelete, RecyclerView recyclerViewHistory) {
        this.root = root;
        this.adNativeFrame = adNativeFrame;
        this.emptyHistory = emptyHistory;
        this.imageViewBack = imageViewBack;
        this.imageViewDelete = imageViewDelete;
        this.recyclerViewHistory = recyclerViewHistory;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate adds the view to parent and returns parent rather than
        // the layout root. bind then searches parent for the children and needs parent to be a
        // ConstraintLayout for the root cast.
        return bind(inflater.inflate(R.layout.fragment_history, parent, attachToParent));
    }

    public static FragmentHistoryBinding bind(View rootView) {
        // id is reassigned before each lookup, so when one fails it still holds that view's id.
        // For example, if adNativeFrame and emptyHistory are present but imageViewBack is absent,
        // the message names imageViewBack and the last two views are never searched.
        int id = R.id.adNativeFrame;
        FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
        if (adNativeFrame != null) {
            id = R.id.emptyHistory;
            LinearLayout emptyHistory = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistory != null) {
                id = R.id.imageViewBack;
                ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
                if (imageViewBack != null) {
                    id = R.id.imageViewDelete;
                    ImageView imageViewDelete = ViewBindings.findChildViewById(rootView, id);
                    if (imageViewDelete != null) {
                        id = R.id.recyclerViewHistory;
                        RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerViewHistory != null) {
                            return new FragmentHistoryBinding((ConstraintLayout) rootView, adNativeFrame, emptyHistory, imageViewBack, imageViewDelete, recyclerViewHistory);
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:id/name form, so the message identifies the
        // missing view by its layout id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
