/*
 * Inflates fragment_downloaded and collects its toolbar, selection controls, list, three included
 * state views and ad frame into final fields. inflate creates the view detached, optionally adds
 * it to the parent, then casts it and runs the lookups, so getRoot returns the layout's own root
 * even when it was attached.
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

/**
 * Views of fragment_downloaded, used by DownloadedFragment and DownloadedFragmentCollector.
 */
public final class FragmentDownloadedBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView downloadedToolbarTitle;
    public final ImageView imageViewBack;
    public final ImageView imageViewSelectAll;
    public final ImageView imageViewMore;
    public final Group selectionViews;
    public final RecyclerView recyclerViewDownloaded;
    public final PermissionScrollBinding viewNoPermission;
    public final EmptyStateBinding viewNoFiles;
    public final DataLoadingBinding dataLoadingView;
    public final FrameLayout adNativeFrame;

    /**
     * Each plain findViewById yields null for an id missing from the layout, and that null is
     * stored as is; the nested bind calls receive whatever the include lookups return.
     */
    private FragmentDownloadedBinding(ConstraintLayout root) {
        rootView = root;
        downloadedToolbarTitle = root.findViewById(R.id.downloadedToolbarTitle);
        imageViewBack = root.findViewById(R.id.imageViewBack);
        imageViewSelectAll = root.findViewById(R.id.imageViewSelectAll);
        imageViewMore = root.findViewById(R.id.imageViewMore);
        selectionViews = root.findViewById(R.id.selectionViews);
        recyclerViewDownloaded = root.findViewById(R.id.recyclerViewDownloaded);
        viewNoPermission = PermissionScrollBinding.bind(root.findViewById(R.id.viewNoPermission));
        viewNoFiles = EmptyStateBinding.bind(root.findViewById(R.id.viewNoFiles));
        dataLoadingView = DataLoadingBinding.bind(root.findViewById(R.id.dataLoadingView));
        adNativeFrame = root.findViewById(R.id.adNativeFrame);
    }

    public static FragmentDownloadedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; adding the view on the next line keeps the
        // returned view the inflated root, whereas inflating with attach true would return the
        // parent instead.
        View view = inflater.inflate(R.layout.fragment_downloaded, parent, false);
        if (attachToParent) parent.addView(view);
        return new FragmentDownloadedBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
