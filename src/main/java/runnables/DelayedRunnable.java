package runnables;

import android.webkit.WebView;

import com.example.downloader.ui.home.HomeFragment;

/**
 * Instagram stories get no button script: a while after the page loads, the open story is looked
 * up like any other page (kind 29 is the only kind used).
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final WebView webView;

    public DelayedRunnable(int kind, HomeFragment fragment, WebView webView) {
        this.kind = kind;
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void run() {
        fragment.getDownloadLink(webView);
    }
}
