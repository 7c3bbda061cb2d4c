/*
 * Routes clicks on the home screen's search, download and no-video buttons to static fragment
 * handlers, each receiving the binding, the fragment and the clicked view; kind picks the handler.
 */
package app.ui.listeners;

import android.view.View;

import binding.HomeBinding;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;
    public final HomeBinding model;

    /**
     * Fixes kind at 1, the download button handler; note that the argument order differs from the
     * three-argument constructor.
     */
    public HomeButtonClickListener(HomeFragment homeFragment, HomeBinding binding) {
        this.kind = 1;
        this.fragment = homeFragment;
        this.model = binding;
    }

    public HomeButtonClickListener(HomeBinding binding, HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.model = binding;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        HomeBinding model = this.model;
        switch (kind) {
            case 0:
                HomeFragment.onSearchButtonClick(model, fragment, view);
                return;
            case 1:
                HomeFragment.onDownloadButtonClick(model, fragment, view);
                return;
            // Every kind other than 0 and 1 goes to the no-video handler.
            default:
                HomeFragment.onNoVideoButtonClick(model, fragment, view);
                return;
        }
    }
}
