/*
 * JavaScript bridge registered on the home web view. Page scripts call its annotated methods,
 * which hand URLs to the fragment's view model for media lookup, build FileData records and post a
 * DownloadFileTask, or write log lines. These calls arrive on a web view background thread rather
 * than the main thread, which is why the download dialogs are posted with runOnUiThread. State
 * shared with the fragment includes its view model fields currentUrl, mediaFiles, fetchJob and
 * eventFlow, plus the fragment fields showDownloadDialog and tmpUrl.
 */
package com.example.downloader.ui.home;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.downloader.enums.Website;
import com.example.downloader.models.FileData;

import app.ui.listeners.DownloadFileTask;
import kotlinx.coroutines.Job;
import events.LoadingEvent;
import events.ShowVideosEvent;
import app.extensions.AppExtensionsKt;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Bridge exposed to the pages loaded in the home web view.
 */
public final class HomeJsBridge
{
    public final HomeFragment fragment;
    
    public HomeJsBridge(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @JavascriptInterface
    public final void getLinkFromUrl(final String url) {
        Log.i("HomeFragment", "getLinkFromUrl: ".concat(url));
        // Results are cleared before the new fetch so that media from the previous page is not
        // listed alongside the new results.
        this.fragment.getViewModel().clearResults();
        this.fragment.getViewModel().fetchVideoInfo(url, false);
    }
    
    @JavascriptInterface
    public final void getVideoInfo(final String url, final String title) {
        this.fragment.getViewModel().fetchVideoInfo(url, true);
    }
    
    @JavascriptInterface
    public final void getVideoInfoFb(final String thumbnailUrl, final String url) {
        final HomeFragment fragment = this.fragment;
        fragment.showDownloadDialog = true;
        final HomeViewModel viewModel = fragment.getViewModel();
        viewModel.getClass();
        // There are three cases. A URL equal to currentUrl with results already present re-shows
        // them. A URL equal to currentUrl with no results yet does nothing, which leaves an
        // in-flight fetch running. A different URL resets the state and fetches again.
        final boolean sameUrl = Intrinsics.areEqual(url, viewModel.currentUrl);
        final kotlinx.coroutines.flow.MutableSharedFlow<Object> events = viewModel.eventFlow;
        if (sameUrl && !((Collection) viewModel.mediaFiles.getValue()).isEmpty()) {
            Log.i("HomeViewModel", "getVideoInfoFb: returned ".concat(url));
            events.tryEmit(new ShowVideosEvent());
        }
        else if (!Intrinsics.areEqual(url, viewModel.currentUrl)) {
            Log.i("HomeViewModel", "getVideoInfoFb: url ".concat(url));
            Log.i("HomeViewModel", "getVideoInfoFb: *********");
            viewModel.currentUrl = url;
            viewModel.clearResults();
            events.tryEmit(new LoadingEvent());
            // Cancelling the previous job before starting a new one keeps a slow earlier fetch
            // from delivering into the new URL's results.
            final Job fetchJob = viewModel.fetchJob;
            if (fetchJob != null) {
                fetchJob.cancel(null);
            }
            viewModel.fetchJob = viewModel.getVideoInfoFb(url, thumbnailUrl);
        }
    }
    
    @JavascriptInterface
    public final void observerError(final String value) {
        Log.d("HomeFragment", "printLog: ".concat(value));
        // A page error reported by the script clears the fragment's pending tmpUrl.
        this.fragment.tmpUrl = "";
    }
    
    @JavascriptInterface
    public final void openDownloadDialog(final String url, final String title, final String thumbnailUrl, final String mimeType) {
        // Only the exact string "video/mp4" counts as video; any other value, for example
        // "video/webm", gets the image label.
        final boolean isVideo = Intrinsics.areEqual(mimeType, "video/mp4");
        final HomeFragment fragment = this.fragment;
        final String typeLabel = fragment.getString(isVideo ? R.string.video : R.string.image);
        // The page title is turned into a file-system-safe name, and the record is stamped with
        // the current time in milliseconds.
        final String fileName = AppExtensionsKt.toSafeFileName(title);
        final FileData downloadFile = new FileData(null, fileName, mimeType, typeLabel, url, thumbnailUrl, "", System.currentTimeMillis(), 0, 0L, 0L, 2, 0L, 0L, "");
        final Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and in that case the download request
        // is dropped without notice.
        if (activity != null) {
            activity.runOnUiThread(new DownloadFileTask(fragment, downloadFile, 0));
        }
    }
    
    @JavascriptInterface
    public final void openDownloadDialogFbReels(final String url, final String thumbnailUrl, final String website) {
        // These records get a fixed name prefix followed by the current time in milliseconds, an
        // empty type label and the website string passed in by the page.
        final FileData fileData = new FileData(null, "facebook_" + System.currentTimeMillis(), "video/mp4", "", url, thumbnailUrl, website, System.currentTimeMillis(), 0, 0L, 0L, 2, 0L, 0L, "");
        final HomeFragment fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DownloadFileTask(fragment, fileData, 1));
        }
    }
    
    @JavascriptInterface
    public final void printErrorLog(final String value) {
        Log.e("HomeFragment", "printLog Error: ".concat(value));
    }
    
    @JavascriptInterface
    public final void printLog(final String value) {
        Log.d("HomeFragment", "printLog: ".concat(value));
    }
    
    @JavascriptInterface
    public final void showHtml(final String html) {
        final HomeFragment fragment = this.fragment;
        // HTML is parsed for only one website value; for every other website this call does
        // nothing.
        if (fragment.getViewModel().website == Website.LIKEE) {
            final HomeViewModel viewModel = fragment.getViewModel();
            viewModel.getClass();
            try {
                final Element body = Jsoup.parse(html).body();
                // get(0) throws when the page has no user-info element, and the catch below
                // handles that.
                final Iterator<Element> iterator = body.getElementsByClass("user-info").get(0).children().iterator();
                String profileUrl;
                // first child of the user info block that carries a link
                while (true) {
                    if (!iterator.hasNext()) {
                        profileUrl = "";
                        break;
                    }
                    final Element element = iterator.next();
                    if (element.hasAttr("href")) {
                        profileUrl = element.attr("href");
                        break;
                    }
                }
                Log.i("HomeViewModel", "getLikeeVideoLink: " + body);
                final String nextHref = body.getElementsByClass("next-list").get(0).children().get(0).attr("href");
                // Example: a profile href "/@abc" and a next-list href ending "?postId=123" give
                // "/@abc/video/123". An href without "postId=" makes get(1) throw, and the catch
                // below handles it.
                final String videoUrl = profileUrl + "/video/" + (String) kotlin.text.StringsKt.split(nextHref, new String[]{"postId="}, false, 0).get(1);
                // Skips the refetch when the derived URL is already the current one.
                if (!Intrinsics.areEqual(videoUrl, viewModel.currentUrl)) {
                    viewModel.fetchVideoInfo(videoUrl, false);
                }
                Log.i("HomeViewModel", "getLikeeVideoLink: " + videoUrl);
                return;
            }
            catch (final Exception e) {
                // Any parse failure is only logged; the view model state stays unchanged.
                Log.e("HomeViewModel", "getLikeeVideoLink: ", e);
            }
        }
    }
}
