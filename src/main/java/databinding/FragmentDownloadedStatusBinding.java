/*
 * Inflates fragment_downloaded_status and keeps its back button, the status list, three included
 * state bindings and the ad frame. inflate adds the view to the parent only when attachToParent is
 * true, after inflation, and the constructor resolves every child in one pass.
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

import app.ui.binding.DataLoadingBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.PermissionScrollBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of fragment_downloaded_status, used by DownloadedStatusFragment.
 */
public final class FragmentDownloadedStatusBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageViewBack;
    public final RecyclerView recyclerViewDownloadedStatus;
    public final PermissionScrollBinding viewNoPermission;
    public final EmptyStateBinding viewNoFiles;
    public final DataLoadingBinding dataLoadingView;
    public final FrameLayout adNativeFrame;

    /**
     * findViewById results go into the fields unchecked, so an id the layout lacks leaves that
     * field null; the three included roots are wrapped by their own bindings.
     */
    private FragmentDownloadedStatusBinding(ConstraintLayout root) {
        rootView = root;
        imageViewBack = root.findViewById(R.id.imageViewBack);
        recyclerViewDownloadedStatus = root.findViewById(R.id.recyclerViewDownloadedStatus);
        viewNoPermission = PermissionScrollBinding.bind(root.findViewById(R.id.viewNoPermission));
        viewNoFiles = EmptyStateBinding.bind(root.findViewById(R.id.viewNoFiles));
        dataLoadingView = DataLoadingBinding.bind(root.findViewById(R.id.dataLoadingView));
        adNativeFrame = root.findViewById(R.id.adNativeFrame);
    }

    public static FragmentDownloadedStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_downloaded_status, parent, false);
        if (attachToParent) parent.addView(view);
        // The cast assumes the layout's top element is a ConstraintLayout, otherwise
        // ClassCastException.
        return new FragmentDownloadedStatusBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
