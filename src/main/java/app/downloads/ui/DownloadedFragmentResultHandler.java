/*
 * Routes one fragment-result listener to one of DownloadedFragment's static handlers, chosen by
 * the index given at construction. Index 0 goes to onDeleteResult, 1 to onRenameResult, 2 to
 * onLockResult, 3 to onPinResult, and any other value to onBradeToUpdate. The same fragment,
 * request key and bundle are passed through unchanged.
 */
package app.downloads.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;

public final class DownloadedFragmentResultHandler implements FragmentResultListener {
    private final int index;
    private final DownloadedFragment fragment;

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch(index){
            case 0: DownloadedFragment.onDeleteResult(this.fragment,requestKey,bundle);
            break;
            case 1: DownloadedFragment.onRenameResult(this.fragment,requestKey,bundle);
            break;
            case 2: DownloadedFragment.onLockResult(this.fragment,requestKey,bundle);
            break;
            case 3: DownloadedFragment.onPinResult(this.fragment,requestKey,bundle);
            break;
            // Any index outside 0 to 3 ends up here.
            default: DownloadedFragment.onBradeToUpdate(this.fragment,requestKey,bundle);

        }

    }

    public DownloadedFragmentResultHandler(DownloadedFragment fragment,int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
