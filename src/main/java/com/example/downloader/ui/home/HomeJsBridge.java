package com.example.downloader.ui.home;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.downloader.enums.Website;
import com.example.downloader.models.FileData;

import core.ShowDownloadDialogRunnable;
import dispatch.WorkDispatchers;
import dispatch.WorkJob;
import events.LoadingEvent;
import events.ShowVideosEvent;
import app.extensions.AppExtensionsKt;
import launch.CoroutineLauncher;
import strings.HashCombiner;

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
        final boolean sameUrl = Intrinsics.areEqual(url, viewModel.currentUrl);
        final kotlinx.coroutines.flow.i_2 events = viewModel.eventFlow;
        if (sameUrl && !((Collection) viewModel.mediaFiles.getValue()).isEmpty()) {
            Log.i("HomeViewModel", "getVideoInfoFb: returned ".concat(url));
            events.h(new ShowVideosEvent());
        }
        else if (!Intrinsics.areEqual(url, viewModel.currentUrl)) {
            Log.i("HomeViewModel", "getVideoInfoFb: url ".concat(url));
            Log.i("HomeViewModel", "getVideoInfoFb: *********");
            viewModel.currentUrl = url;
            viewModel.clearResults();
            events.h(new LoadingEvent());
            final WorkJob fetchJob = viewModel.fetchJob;
            if (fetchJob != null) {
                fetchJob.cancel(null);
            }
            viewModel.fetchJob = CoroutineLauncher.launch(com.bumptech.glide.e_2.c0(viewModel), WorkDispatchers.background.plus(viewModel.exceptionHandler), null, new HomeViewModel$getVideoInfoFb$1(viewModel, url, thumbnailUrl, null), 2);
        }
    }
    
    @JavascriptInterface
    public final void observerError(final String value) {
        Log.d("HomeFragment", "printLog: ".concat(value));
        this.fragment.tmpUrl = "";
    }
    
    @JavascriptInterface
    public final void openDownloadDialog(final String url, final String title, final String thumbnailUrl, final String mimeType) {
        final boolean isVideo = Intrinsics.areEqual(mimeType, "video/mp4");
        final HomeFragment fragment = this.fragment;
        final String typeLabel = fragment.getString(isVideo ? R.string.video : R.string.image);
        final String fileName = AppExtensionsKt.toSafeFileName(title);
        // 32705 marks the constructor arguments that take their default values
        final FileData downloadFile = new FileData(null, fileName, mimeType, typeLabel, url, thumbnailUrl, null, 0L, 0, 0L, 0L, 0, 0L, 0L, null, 32705, null);
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowDownloadDialogRunnable(fragment, downloadFile, 0));
        }
    }
    
    @JavascriptInterface
    public final void openDownloadDialogFbReels(final String url, final String thumbnailUrl, final String website) {
        final FileData fileData = new FileData(null, HashCombiner.concat("facebook_", System.currentTimeMillis()), "video/mp4", null, url, thumbnailUrl, website, 0L, 0, 0L, 0L, 0, 0L, 0L, null, 32649, null);
        final HomeFragment fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowDownloadDialogRunnable(fragment, fileData, 1));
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
        if (fragment.getViewModel().website == Website.LIKEE) {
            final HomeViewModel viewModel = fragment.getViewModel();
            viewModel.getClass();
            try {
                final org.jsoup.nodes.b_2 body = com.bumptech.glide.d_2.t(html).I();
                final Iterator<org.jsoup.nodes.b_2> iterator = body.D("user-info").get(0).E().iterator();
                String profileUrl;
                // first child of the user info block that carries a link
                while (true) {
                    if (!iterator.hasNext()) {
                        profileUrl = "";
                        break;
                    }
                    final org.jsoup.nodes.b_2 element = iterator.next();
                    if (element.l("href")) {
                        profileUrl = element.d("href");
                        break;
                    }
                }
                Log.i("HomeViewModel", "getLikeeVideoLink: " + body);
                final String nextHref = body.D("next-list").get(0).E().get(0).d("href");
                final String videoUrl = profileUrl + "/video/" + (String) kotlin.text.c_2.S0(nextHref, new String[]{"postId="}).get(1);
                if (!Intrinsics.areEqual(videoUrl, viewModel.currentUrl)) {
                    viewModel.fetchVideoInfo(videoUrl, false);
                }
                Log.i("HomeViewModel", "getLikeeVideoLink: " + videoUrl);
                return;
            }
            catch (final Exception e) {
                Log.e("HomeViewModel", "getLikeeVideoLink: ", e);
            }
        }
    }
}
