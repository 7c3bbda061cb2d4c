/*
 * Pages through a list of statuses, giving each page a new video or image viewer fragment that
 * receives its Status as a parcelable argument under "status". The list is held by reference, not
 * copied. Item ids are the statuses' hash codes, which containsItem matches against so the pager
 * can tell which saved fragments still belong to an item.
 */
package app.statusviewer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.downloader.ui.whatsapp.status.model.Status;
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusImageFragment;
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;

import java.util.ArrayList;

public final class StatusPagerAdapter extends FragmentStateAdapter {

    public final ArrayList statuses;

    public StatusPagerAdapter(Fragment fragment, ArrayList arrayList) {
        super(fragment);
        this.statuses = arrayList;
    }

    @Override
    public final Fragment createFragment(int i) {
        Object obj = this.statuses.get(i);
        Status statusItem = (Status) obj;
        // Videos get the video viewer; every other status falls through to the image viewer.
        if (statusItem.isVideo()) {
            ViewStatusVideoFragment viewStatusVideoFragment = new ViewStatusVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("status", statusItem);
            viewStatusVideoFragment.setArguments(bundle);
            return viewStatusVideoFragment;
        }
        ViewStatusImageFragment viewStatusImageFragment = new ViewStatusImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("status", statusItem);
        viewStatusImageFragment.setArguments(bundle);
        return viewStatusImageFragment;
    }

    @Override
    public final int getItemCount() {
        return this.statuses.size();
    }

    @Override
    public final long getItemId(int i) {
        // Two statuses with equal hash codes get the same id, and a status whose hash changes gets
        // a new one.
        return ((Status) this.statuses.get(i)).hashCode();
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Ids are hashes, not positions, so the check walks the list.
        for (Object status : this.statuses) {
            if (status.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
