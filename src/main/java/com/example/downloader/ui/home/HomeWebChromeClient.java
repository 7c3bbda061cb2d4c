/*
 * Web chrome client for the home web view that keeps the fragment's UI in step with page loading.
 * Progress updates switch between the home and web views, drive the progress bar and load an ad
 * when a non-blank page finishes. Touch icon callbacks fill the history entry, current tab and
 * bookmark with the page's icon and title. File chooser requests are forwarded to the fragment's
 * activity result launcher.
 */
package com.example.downloader.ui.home;

import android.content.ActivityNotFoundException;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;

import app.extensions.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class HomeWebChromeClient extends WebChromeClient
{
    public final HomeFragment fragment;
    
    public HomeWebChromeClient(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
        super.onProgressChanged(webView, progress);
        final StringBuilder sb = new StringBuilder();
        sb.append("onProgressChanged: ");
        String url;
        if (webView != null) {
            url = webView.getUrl();
        }
        else {
            url = null;
        }
        sb.append(url);
        Log.i("WEB_TAG", sb.toString());
        final HomeFragment fragment = this.fragment;
        // While the home layout is visible (0 is View.VISIBLE), nothing switches until progress
        // passes 10; then "about:blank" keeps the home views and any other page shows the web
        // views.
        if (fragment.getBinding().homeLayout.getVisibility() == 0) {
            if (webView.getProgress() > 10) {
                if (Intrinsics.areEqual(webView.getUrl(), "about:blank")) {
                    fragment.showHomeViews();
                }
                else {
                    fragment.showWebViews();
                }
            }
        }
        else if (Intrinsics.areEqual((webView != null) ? webView.getUrl() : null, "about:blank")) {
            fragment.showHomeViews();
        }
        fragment.getBinding().progressBar.setProgress(progress);
        // At 100 the bar is hidden, and a finished blank page does not trigger the ad load.
        if (progress == 100) {
            final ProgressBar progressBar = fragment.getBinding().progressBar;
            AppExtensionsKt.hide(progressBar);
            String url2;
            if (webView != null) {
                url2 = webView.getUrl();
            }
            else {
                url2 = null;
            }
            if (!Intrinsics.areEqual(url2, "about:blank")) {
                fragment.loadDownloadInterAd();
            }
        }
    }
    
    @Override
    public final void onReceivedTouchIconUrl(final WebView webView, final String iconUrl, final boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, iconUrl, precomposed);
        Log.i("WEB_TAG", "onReceivedTouchIconUrl: " + iconUrl);
        final HomeFragment fragment = this.fragment;
        // The history logo and title are filled only while the logo is still empty, so later icon
        // callbacks for the same entry leave it unchanged.
        if (Intrinsics.areEqual(fragment.history.getLogo(), "")) {
            fragment.history.setLogo(iconUrl);
            final History history = fragment.history;
            final String title = webView.getTitle();
            history.setTitle(title);
            final Tab currentTab = fragment.currentTab;
            int n;
            // n is 1 only when a current tab exists and is not incognito, so a missing tab or an
            // incognito tab is never written to history.
            if (currentTab != null && !currentTab.isIncognito()) {
                n = 1;
            }
            else {
                n = 0;
            }
            if (n != 0) {
                final HomeViewModel viewModel = fragment.getViewModel();
                final History history2 = fragment.history;
                viewModel.getClass();
                viewModel.updateHistoryByUrl(history2);
            }
        }
        final String url = webView.getUrl();
        // The tab and the bookmark are refreshed on every icon callback, unlike the history entry
        // above.
        fragment.updateTab(new Tab(null, url, iconUrl, false, "", false));
        fragment.bookmark.setLogoUrl(iconUrl);
        final String title2 = webView.getTitle();
        fragment.websiteTitle = title2;
        fragment.updateBookmark(fragment.bookmark);
    }
    
    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback fileChooserValueCallback, final FileChooserParams fileChooserParams) {
        final HomeFragment fragment = this.fragment;
        try {
            // The callback is stored before launching so the result handler can deliver the chosen
            // files to the page.
            fragment.fileChooserValueCallback = fileChooserValueCallback;
            fragment.fileChooserResultLauncher.launch((fileChooserParams != null) ? fileChooserParams.createIntent() : null);
        }
        catch (final ActivityNotFoundException ex) {
            Log.e("WEB_TAG", "onShowFileChooser: ", ex);
            // When no activity can handle the chooser, the stored callback is cleared and the web
            // view is answered with null, which cancels the request.
            fragment.fileChooserValueCallback = null;
            fileChooserValueCallback.onReceiveValue(null);
        }
        // Returning true tells the web view that this client takes charge of answering the
        // callback.
        return true;
    }
}
