/*
 * Wraps an already inflated downloads screen. The constructor finds each view by id and binds
 * three included layouts through their own bind methods. Direct lookups are unchecked and leave a
 * field null when the id is absent. The included layouts can stop construction instead:
 * DataLoadingBinding throws on a null view, and EmptyStateBinding throws on a missing child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of fragment_downloads: the current download card, the folder grid and the empty,
 * loading and no-permission views.
 */
public final class FragmentDownloadsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group icProWidgetGroup;
    public final View viewAllDownloading;
    public final ImageView imageViewVault;
    public final View imageViewPro;
    public final PermissionScrollBinding viewNoPermission;
    public final RecyclerView downloadedFoldersRecycler;
    public final DataLoadingBinding dataLoadingView;
    public final EmptyStateBinding viewNoFiles;
    public final FrameLayout adNativeFrame;
    public final ImageView imageViewPlay;
    public final ShapeableImageView imageViewThumbnail;
    public final TextView textViewTitle;
    public final TextView textViewInfo;
    public final ProgressBar progressBar;
    public final ImageView imageViewPlayPause;
    public final ImageView imageViewDelete;
    public final Group remainingTimeViews;
    public final TextView textViewSpeed;
    public final TextView textViewRemainingTime;

    /**
     * The constructor is private, so instances come only from bind, which casts the root to
     * ConstraintLayout.
     */
    private FragmentDownloadsBinding(ConstraintLayout root) {
        rootView = root;
        icProWidgetGroup = root.findViewById(R.id.icProWidgetGroup);
        viewAllDownloading = root.findViewById(R.id.viewAllDownloading);
        imageViewVault = root.findViewById(R.id.imageViewVault);
        imageViewPro = root.findViewById(R.id.imageViewPro);
        // Each included layout is fetched by its include id and handed to its own bind method, so
        // a missing include passes null on; DataLoadingBinding.bind rejects null with an
        // exception.
        viewNoPermission = PermissionScrollBinding.bind(root.findViewById(R.id.viewNoPermission));
        downloadedFoldersRecycler = root.findViewById(R.id.downloadedFoldersRecycler);
        dataLoadingView = DataLoadingBinding.bind(root.findViewById(R.id.dataLoadingView));
        // EmptyStateBinding.bind also requires both of its children and throws naming the missing
        // id, so an incomplete empty-state layout stops construction here.
        viewNoFiles = EmptyStateBinding.bind(root.findViewById(R.id.viewNoFiles));
        adNativeFrame = root.findViewById(R.id.adNativeFrame);
        imageViewPlay = root.findViewById(R.id.imageViewPlay);
        imageViewThumbnail = root.findViewById(R.id.imageViewThumbnail);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        textViewInfo = root.findViewById(R.id.textViewInfo);
        progressBar = root.findViewById(R.id.progressBar);
        imageViewPlayPause = root.findViewById(R.id.imageViewPlayPause);
        imageViewDelete = root.findViewById(R.id.imageViewDelete);
        // Because this is a Group, changing its visibility changes every view the Group references
        // in the layout.
        remainingTimeViews = root.findViewById(R.id.remainingTimeViews);
        textViewSpeed = root.findViewById(R.id.textViewSpeed);
        textViewRemainingTime = root.findViewById(R.id.textViewRemainingTime);
    }

    public static FragmentDownloadsBinding bind(View view) {
        // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
        return new FragmentDownloadsBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
