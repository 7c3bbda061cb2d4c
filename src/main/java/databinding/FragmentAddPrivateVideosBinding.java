/*
 * Wraps an already inflated fragment_add_private_videos view: bind casts it to ConstraintLayout
 * and the constructor fetches seven children through FragmentPinBinding.find, which throws on the
 * first id it cannot locate. The caller inflates the layout itself and passes its root to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of fragment_add_private_videos, looked up by AddBradeToFragment and SelectionObserver.
 */
public final class FragmentAddPrivateVideosBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adNativeAddPrivateFrame;
    public final ImageView imageViewBack;
    public final ImageView imageViewLock;
    public final ImageView imageViewSelectAll;
    public final LinearLayoutCompat llEmpty;
    public final RecyclerView recyclerView;
    public final TextView selectedText;

    private FragmentAddPrivateVideosBinding(ConstraintLayout root) {
        rootView = root;
        // Lookups run in declaration order and stop at the first missing id; for example, if
        // llEmpty is absent the exception names llEmpty, and recyclerView and selectedText are
        // never searched.
        adNativeAddPrivateFrame = FragmentPinBinding.find(root, R.id.adNativeAddPrivateFrame);
        imageViewBack = FragmentPinBinding.find(root, R.id.imageViewBack);
        imageViewLock = FragmentPinBinding.find(root, R.id.imageViewLock);
        imageViewSelectAll = FragmentPinBinding.find(root, R.id.imageViewSelectAll);
        llEmpty = FragmentPinBinding.find(root, R.id.llEmpty);
        recyclerView = FragmentPinBinding.find(root, R.id.recyclerView);
        selectedText = FragmentPinBinding.find(root, R.id.selectedText);
    }

    public static FragmentAddPrivateVideosBinding bind(View view) {
        // A root that is not a ConstraintLayout fails here with ClassCastException before any
        // child lookup runs.
        return new FragmentAddPrivateVideosBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
