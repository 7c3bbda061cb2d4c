/*
 * Wraps an inflated fragment_private_videos root: bind casts the view to ConstraintLayout and the
 * constructor fetches eleven children through FragmentPinBinding.find. Because find throws on the
 * first absent id, a binding that is built has every field non-null. The caller owns inflation and
 * passes the root in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of fragment_private_videos, looked up by BradeToFragment and BradeToStateCollector.
 */
public final class FragmentPrivateVideosBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adNativePrivateFrame;
    public final FloatingActionButton fabAdd;
    /**
     * A ConstraintLayout Group, so one visibility change on it applies to every view it references
     * in the layout.
     */
    public final Group groupSelection;
    public final ImageView imageViewBack;
    public final ImageView imageViewDelete;
    public final ImageView imageViewMore;
    public final ImageView imageViewSelectAll;
    public final ImageView imageViewUnlock;
    public final LinearLayout layoutEmpty;
    public final RecyclerView recyclerView;
    public final TextView textViewTitle;

    /**
     * Lookups run top to bottom and stop at the first failure; for example, a layout lacking
     * imageViewDelete throws naming it before imageViewMore and the rest are searched.
     */
    private FragmentPrivateVideosBinding(ConstraintLayout root) {
        rootView = root;
        adNativePrivateFrame = FragmentPinBinding.find(root, R.id.adNativePrivateFrame);
        fabAdd = FragmentPinBinding.find(root, R.id.fabAdd);
        groupSelection = FragmentPinBinding.find(root, R.id.groupSelection);
        imageViewBack = FragmentPinBinding.find(root, R.id.imageViewBack);
        imageViewDelete = FragmentPinBinding.find(root, R.id.imageViewDelete);
        imageViewMore = FragmentPinBinding.find(root, R.id.imageViewMore);
        imageViewSelectAll = FragmentPinBinding.find(root, R.id.imageViewSelectAll);
        imageViewUnlock = FragmentPinBinding.find(root, R.id.imageViewUnlock);
        layoutEmpty = FragmentPinBinding.find(root, R.id.layoutEmpty);
        recyclerView = FragmentPinBinding.find(root, R.id.recyclerView);
        textViewTitle = FragmentPinBinding.find(root, R.id.textViewTitle);
    }

    public static FragmentPrivateVideosBinding bind(View view) {
        // A view that is not a ConstraintLayout throws ClassCastException before any child lookup.
        return new FragmentPrivateVideosBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
