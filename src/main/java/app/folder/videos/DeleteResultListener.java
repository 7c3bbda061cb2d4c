package app.folder.videos;

import androidx.fragment.app.Fragment;

import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import app.base.DeleteListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The outcome of a delete request from a video list: kind 0 holds a FolderVideosFragment, any
 * other kind a PlayListFragment. The fragment's loader is dismissed, then the callback gets
 * whether anything was deleted.
 */
public final class DeleteResultListener implements DeleteListener {
    public final int kind;
    public final Fragment fragment;
    public final Function1<Boolean, Unit> callback;

    public DeleteResultListener(int kind, Fragment fragment, Function1<Boolean, Unit> callback) {
        this.kind = kind;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onDeleted() {
        dismissLoader();
        callback.invoke(true);
    }

    @Override
    public void onDeleteFailed() {
        dismissLoader();
        callback.invoke(false);
    }

    private void dismissLoader() {
        if (kind == 0) {
            ((FolderVideosFragment) fragment).getLoader().hideLoading();
        } else {
            ((PlayListFragment) fragment).getLoader().hideLoading();
        }
    }
}
