/*
 * Wraps a single HistoryFragment reference, set once at construction and never reassigned.
 */
package app.historyback;

import com.example.downloader.ui.history.HistoryFragment;

public final class FragmentHolder {

    public final HistoryFragment fragment;

    public FragmentHolder(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
