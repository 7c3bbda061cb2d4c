/*
 * Inflates fragment_folder_videos and then resolves each child view by id in the private
 * constructor, wrapping the three included layouts in their own bindings. Callers go through
 * inflate, which always inflates detached and adds the view afterwards only when asked, so the
 * binding built is the same either way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.DataLoadingBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.PermissionScrollBinding;
import video.downloader.allvideodownloader.videosaver.R;

/** Binding of fragment_folder_videos.xml: toolbar, selection views, the file list, included state views and ad frame. */
public final class FolderVideosBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageViewBack;
    public final TextView folderVideosToolbarTitle;
    public final ImageView imageViewSelectAll;
    public final ImageView imageViewMore;
    public final Group selectionViews;
    public final RecyclerView recyclerViewDownloaded;
    public final PermissionScrollBinding viewNoPermission;
    public final EmptyStateBinding viewNoFiles;
    public final DataLoadingBinding dataLoadingView;
    public final FrameLayout adNativeFrame;

    /**
     * The root must be a ConstraintLayout or the cast throws ClassCastException; plain
     * findViewById returns null for an id the layout lacks, and that null is stored without a
     * check.
     */
    private FolderVideosBinding(View view) {
        root = (ConstraintLayout) view;
        imageViewBack = view.findViewById(R.id.imageViewBack);
        folderVideosToolbarTitle = view.findViewById(R.id.folderVideosToolbarTitle);
        imageViewSelectAll = view.findViewById(R.id.imageViewSelectAll);
        imageViewMore = view.findViewById(R.id.imageViewMore);
        selectionViews = view.findViewById(R.id.selectionViews);
        recyclerViewDownloaded = view.findViewById(R.id.recyclerViewDownloaded);
        // The included views are found first and then handed to their bindings' bind methods, so
        // each nested binding works from the include's root rather than this layout's root.
        viewNoPermission = PermissionScrollBinding.bind(view.findViewById(R.id.viewNoPermission));
        viewNoFiles = EmptyStateBinding.bind(view.findViewById(R.id.viewNoFiles));
        dataLoadingView = DataLoadingBinding.bind(view.findViewById(R.id.dataLoadingView));
        adNativeFrame = view.findViewById(R.id.adNativeFrame);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FolderVideosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with attach false lets the inflater apply the parent's layout params
        // while still returning the inflated view itself rather than the parent.
        View view = inflater.inflate(R.layout.fragment_folder_videos, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return new FolderVideosBinding(view);
    }
}
