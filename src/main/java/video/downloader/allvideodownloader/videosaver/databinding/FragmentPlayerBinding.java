/*
 * Gives the player tab typed access to its views: the all-videos button, the pro badge and its
 * group, the folder list, the ad frame, and three included layouts for missing permission, no
 * files and loading. inflate is the only way in: it inflates the layout and passes the result to
 * the private constructor, which resolves each view once. Each included layout is wrapped in its
 * own binding, so callers reach nested views through viewNoPermission, viewNoFiles or
 * dataLoadingView rather than searching the whole tree again.
 */
package video.downloader.allvideodownloader.videosaver.databinding;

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

/** Binding of fragment_player.xml: the player tab's buttons, folder list, included state views and ad frame. */
public final class FragmentPlayerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView allVideosButton;
    public final ImageView imageViewPro;
    /**
     * A constraint Group applies its visibility to all the views it references, so one call shows
     * or hides every part of the pro widget.
     */
    public final Group icProWidgetGroup;
    public final RecyclerView downloadedFoldersRecycler;
    public final PermissionScrollBinding viewNoPermission;
    public final EmptyStateBinding viewNoFiles;
    public final DataLoadingBinding dataLoadingView;
    public final FrameLayout adNativeFrame;

    /**
     * Plain views are assigned through findViewById's generic return type, so a wrong view type
     * fails with ClassCastException at the assignment.
     */
    private FragmentPlayerBinding(View view) {
        root = (ConstraintLayout) view;
        allVideosButton = view.findViewById(R.id.allVideosButton);
        imageViewPro = view.findViewById(R.id.imageViewPro);
        icProWidgetGroup = view.findViewById(R.id.icProWidgetGroup);
        downloadedFoldersRecycler = view.findViewById(R.id.downloadedFoldersRecycler);
        // Each include is found by its include id, and its root is handed to that layout's own
        // bind, so the nested binding is built from that root rather than from the whole screen.
        viewNoPermission = PermissionScrollBinding.bind(view.findViewById(R.id.viewNoPermission));
        viewNoFiles = EmptyStateBinding.bind(view.findViewById(R.id.viewNoFiles));
        dataLoadingView = DataLoadingBinding.bind(view.findViewById(R.id.dataLoadingView));
        adNativeFrame = view.findViewById(R.id.adNativeFrame);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentPlayerBinding(inflater.inflate(R.layout.fragment_player, parent, attach));
    }
}
