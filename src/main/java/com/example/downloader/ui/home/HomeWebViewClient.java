/*
 * Connects the home browser's WebView events to its HomeFragment, keeping the address bar, tab,
 * bookmark, history and progress UI in step with the page. URL changes and page finishes update
 * the fragment's state. Resource loads past 90 percent progress run per-site work, picked by the
 * ordinal of the view model's website value: delayed runnables, injected JavaScript that adds
 * download buttons, or a dump of the page HTML. The injected scripts call back through a
 * JavaScript object named WebListener. Link clicks either stay in the WebView, are swallowed, or
 * go to another app through an ACTION_VIEW intent. The fragment's tmpUrl field ties two methods
 * together: URL changes clear it, and resource loads re-inject the ordinal 7 script only while it
 * is empty.
 */
package com.example.downloader.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.enums.SearchButton;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.utils.Utils;

import app.extensions.AppExtensionsKt;
import app.ui.listeners.DispatchRunnable;

import downloaders.AllVideoDownloader;
import downloaders.InstagramDownloader;
import downloaders.TwitterDownloader;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import runnables.DelayedRunnable;

/**
 * Holds no state of its own besides the fragment. Every callback reads and writes fields on that
 * fragment, so WebView callbacks and fragment code share those fields. They must all run on the
 * same thread, and WebView delivers these callbacks on the UI thread.
 */
public final class HomeWebViewClient extends WebViewClient {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Fragment whose binding, view model, bookmark, history, tab and URL fields each callback
     * reads and changes. It is set once in the constructor and never replaced.
     */
    public final HomeFragment fragment;

    /**
     * Binds the client to one fragment. The fragment is expected to install this client on its own
     * WebView so the callbacks change the matching UI.
     */
    public HomeWebViewClient(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs whenever the WebView records a new history entry, including redirects and in-page
     * navigation. It pushes the URL into the bookmark, tab, stored history and search box.
     * Site-specific link fetching happens only when the URL differs from the fragment's current
     * URL.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        Log.i("WEB_TAG", "doUpdateVisitedHistory: " + url);

        String webTitle = webView != null ? webView.getTitle() : null;
        // Throws when either the WebView or its title is null, so the steps below always have a
        // non-null title to store.
        Intrinsics.checkNotNull(webTitle);
        // A null URL is treated as the empty string from here on. The raw url is still used for
        // the current-URL comparison further down.
        String website = url == null ? "" : url;
        final HomeFragment homeFragment = fragment;
        // The YouTube first-visit handling runs on every history update for a matching address,
        // before any duplicate check.
        if (homeFragment.isYoutube(website)) {
            Log.d("Test", "doUpdateVisitedHistory: ");
            homeFragment.openYoutubeFirstTime();
        }
        // The bookmark and tab are refreshed on every call, even for a repeat URL. Only the
        // history insert below is deduplicated.
        homeFragment.bookmark.setUrl(website);
        homeFragment.bookmark.setTitle(webTitle);
        homeFragment.updateTab(new Tab(null, website, "", false, "", false));
        // Adds a history entry only when the link differs from the last recorded one and is not a
        // blank page. Example: reloading the same page keeps history.getLink() equal to website,
        // so no second row is inserted and the bookmark is not re-saved.
        if (!Intrinsics.areEqual(homeFragment.history.getLink(), website) &&
                !StringsKt.contains(website, "about:blank", false)) {
            // The fragment's history field is replaced even in incognito tabs. This keeps the
            // duplicate check above working there too, while nothing is written to storage.
            homeFragment.history = new History(null, webTitle, website, "");
            // Rows are inserted only when a current tab exists and it is not incognito. A null tab
            // skips the insert but still updates the bookmark below.
            if (homeFragment.currentTab != null && !homeFragment.currentTab.isIncognito()) {
                HomeViewModel viewModel = homeFragment.getViewModel();

                History h = homeFragment.history;
                // Calling getClass on the view model makes a null view model throw here, before
                // the history row is passed on.
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(h, "history");
                viewModel.insertHistory(h);
            }
            homeFragment.updateBookmark(homeFragment.bookmark);
        }
        // A blank page shows an empty search box rather than the literal text about:blank.
        homeFragment.getBinding().editTextSearchWeb.setText(Intrinsics.areEqual(website, "about:blank") ? "" : website);
        homeFragment.resetSuggestionsRecycler();
        // Returns when the URL equals the fragment's current URL. Repeated updates for the same
        // page therefore do not reset tmpUrl or refetch download links.
        if (Intrinsics.areEqual(url, homeFragment.getCurrentUrl())) {
            return;
        }
        homeFragment.setCurrentUrl(website);
        // Clearing tmpUrl on navigation lets onLoadResource inject its ordinal 7 script again for
        // the new page. If tmpUrl still equals the new URL it is kept, and that script is not
        // injected a second time.
        if (!Intrinsics.areEqual(homeFragment.tmpUrl, website)) {
            homeFragment.tmpUrl = "";
        }
        // Ordinals 0 to 3 do their work in onLoadResource instead. Every other ordinal fetches the
        // download link as soon as the URL changes, and again in onPageFinished.
        switch (homeFragment.getViewModel().website.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                homeFragment.getDownloadLink(webView);
        }
    }


    /**
     * Called for every sub-resource the page loads, so this can fire many times per page. The
     * per-site work runs only once loading reaches 90 percent and repeats on each later resource.
     * The injected scripts guard against adding a second button to the same element.
     */
    @Override
    public final void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        HomeFragment homeFragment = this.fragment;
        // Resizing runs for every resource, before the progress gate, so layout keeps adjusting
        // even early in the load.
        homeFragment.changeWebsiteSize();
        Integer progress = webView != null ? webView.getProgress() : null;
        // Throws when the WebView is null. Every branch below dereferences webView and relies on
        // this.
        Intrinsics.checkNotNull(progress);
        // Example: at progress 85 nothing more happens for this resource. At 90 or above the site
        // branch runs.
        if (progress < 90) {
            return;
        }
        // Flag shared by the ordinal 7 and 8 branches. Only those branches set it, and each sets
        // it to 0 or 1 before reading it.
        int i = 0;
        // site specific handling, chosen by the ordinal of the current site
        switch (homeFragment.getViewModel().website.ordinal()) {
            case 0:
            case 1: {
                HomeViewModel viewModel = homeFragment.getViewModel();
                // Ordinals 0 and 1 post a DispatchRunnable with code 0 on the main looper after
                // 500 ms. A new one is posted on each qualifying resource load.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(0, viewModel, webView), 500L);
                break;
            }
            case 2: {
                String pageUrl = webView.getUrl();
                Intrinsics.checkNotNull(pageUrl);
                // Story pages skip button injection. A DelayedRunnable with code 29 runs 2.5
                // seconds later instead, and the method returns at once.
                if (StringsKt.contains(pageUrl, "https://www.instagram.com/stories", false)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(29, homeFragment, webView), 2500L);
                    return;
                }
                HomeViewModel viewModel = homeFragment.getViewModel();
                // The cast expects the view model's holder to yield an InstagramDownloader. The
                // getClass call that follows throws if it yields null.
                final InstagramDownloader instagramDownloader = (InstagramDownloader) viewModel.instagramDownloader.getValue();
                instagramDownloader.getClass();

                String webUrl = webView.getUrl();
                Intrinsics.checkNotNull(webUrl);

                Log.i("InstagramDownloader", "addDownloadButton: " + webUrl);

                String downloadButtonStyle ;

                String videoClassName;

                // Reels pages and other pages use different video container classes and button
                // positions. The reels class must match the class that downloadClick in the script
                // checks. For that class the script climbs three parents to find the video
                // element.
                if (StringsKt.contains(webUrl, "instagram.com/reels/", false)) {
                    Log.i("InstagramDownloader", "addDownloadButton: reels");

                    videoClassName = "x1lliihq x5yr21d xh8yej3"; // video
                    downloadButtonStyle = "position: absolute; z-index:10; right: 15%; bottom:15%; transform: translate(0, -15%); pointer-events: auto;";
                }
                else {
                    Log.i("InstagramDownloader", "addDownloadButton: home");
                    videoClassName = "xh8yej3 x1uhb9sk x5yr21d";
                    downloadButtonStyle = "position: absolute; z-index:10; right: 6%; bottom:20%; transform: translate(0, -20%); pointer-events: auto;";

                }
                // Class list of the image containers that get a button. Pages whose URL contains
                // /comments/ use a second class list.
                String imageClass = "x1qjc9v5 x972fbf xcfux6l x1qhh985 xm0m39n x9f619 x78zum5 xdt5ytf x2lah0s xk390pu xdj266r x11i5rnm xat24cr x1mh8g0r xexx8yu x4uap5 x18d9i69 xkhd6sd x1n2onr6 xggy1nq x11njtxf";
                if (StringsKt.contains(webUrl, "/comments/", false)) {
                    imageClass = "x9f619 xjbqb8w x78zum5 x168nmei x13lgxp2 x5pf9jr xo71vjh x1xmf6yo x1uhb9sk x1plvlek xryxfnj x1c4vz4f x2lah0s xdt5ytf xqjyukv x1qjc9v5 x1oa3qoh x1nhvcw1";
                }
                Utils utils = Utils.INSTANCE;
                // Builds the Instagram script from fixed text with the chosen video class, button
                // style and image class spliced in. Each container that already holds a
                // myDownloadButton element is skipped, so repeated injection adds no duplicates.
                // Image buttons are added only to containers taller than 100 pixels. A click stops
                // event propagation, reads the first video or img src, and calls
                // WebListener.openDownloadDialog with MIME type video/mp4 or image/jpg. Errors in
                // either part are sent to WebListener.printErrorLog, and one failing part does not
                // stop the other.
                String script = new StringBuilder(String.join("",
                        "\n                function downloadClick(element) {\n" +
                                "                    //WebListener.printLog('InstagramDownloader downloadClick '+i);\n" +
                                "                    try\n" +
                                "                    {\n" +
                                "                        event.stopPropagation();\n" +
                                "                        let url = ''\n" +
                                "                        if (element.className == 'x1lliihq x5yr21d xh8yej3'){\n" +
                                "                            console.log(\"reels videos\");\n" +
                                "                            let parent = element.parentElement.parentElement.parentElement\n" +
                                "                            url = parent.getElementsByTagName('video')[0].getAttribute('src');\n" +
                                "                        }else{\n" +
                                "                            console.log(\"other videos\", element.className);\n" +
                                "                            url = element.getElementsByTagName('video')[0].getAttribute('src');\n" +
                                "                        }\n" +
                                "                        WebListener.openDownloadDialog(url, 'instagram', url, 'video/mp4');\n" +
                                "                    }\n" +
                                "                    catch (e) { WebListener.printErrorLog('InstagramDownloader: downloadClick: '+e); }\n" +
                                "                }\n" +
                                "" +
                                "                function downloadClickImage(element) {\n" +
                                "                    try {\n" +
                                "                        event.stopPropagation();\n" +
                                "                        var url = element.getElementsByTagName('img')[0].getAttribute('src');\n" +
                                "                        WebListener.openDownloadDialog(url, 'instagram', url, 'image/jpg');\n" +
                                "                    }\n" +
                                "                    catch (e) { WebListener.printErrorLog(e); }\n" +
                                "                }\n" +
                                "                (function () {\n" +
                                "                    // videos\n" +
                                "                    try \n" +
                                "                    {\n" +
                                "                        let currentVideoContainers = document.getElementsByClassName('",
                        videoClassName,
                        "');\n" +
                                "                        console.log('videos class');\n" +
                                "                        for (let i = 0; i < currentVideoContainers.length; i++) {\n" +
                                "                            let buttons = currentVideoContainers[i].getElementsByClassName('myDownloadButton');\n" +
                                "                            if (buttons.length == 0) \n" +
                                "                            {\n" +
                                "                                let buttonDownload = document.createElement('div');\n" +
                                "                                buttonDownload.style = \"", downloadButtonStyle, "\";\n" +
                                "                                buttonDownload.className = \"myDownloadButton\";\n" +
                                "                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                                "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                                "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                                "</svg>`;\n" +
                                "                                    (function (element) {\n" +
                                "                                        buttonDownload.addEventListener('click', (e) => downloadClick(element));\n" +
                                "                                    })(currentVideoContainers[i]);\n" +
                                "                                currentVideoContainers[i].appendChild(buttonDownload);\n" +
                                "                            }\n" +
                                "                        }\n" +
                                "                    } catch (e) { WebListener.printErrorLog('InstagramDownloader: Videos '+e); }\n" +
                                "                    // images\n" +
                                "                    try \n" +
                                "                    {\n" +
                                "                        let imageContainers = document.getElementsByClassName('"))
                        .append(imageClass)
                        .append("');\n" +
                                "                        console.log('images class');\n" +
                                "                        for (let i = 0; i < imageContainers.length; i++) {\n" +
                                "                            let buttons = imageContainers[i].getElementsByClassName('myDownloadButton');\n" +
                                "                            if (buttons.length == 0) {\n" +
                                "                                let buttonDownload = document.createElement('div');\n" +
                                "                                buttonDownload.style = \"position: absolute; z-index:10; right: 6%; bottom:10%; transform: translate(0, -10%); pointer-events: auto;\";\n" +
                                "                                buttonDownload.className = \"myDownloadButton\";\n" +
                                "                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                                "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                                "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                                "</svg>`;\n" +
                                "                                if(imageContainers[i].offsetHeight > 100){\n" +
                                "                                    (function (element) {\n" +
                                "                                        buttonDownload.addEventListener('click', (e) => downloadClickImage(element,e));\n" +
                                "                                    })(imageContainers[i]);\n" +
                                "                                    imageContainers[i].appendChild(buttonDownload);\n" +
                                "                                }\n" +
                                "                            }\n" +
                                "                        }\n" +
                                "                    } catch (e) { WebListener.printErrorLog('InstagramDownloader: Images '+e); }\n" +
                                "                })();\n" +
                                "            ")
                        .toString();

                // trimIndent strips the common leading indentation before evaluation. The result
                // callback is null, so the script's return value is ignored.
                webView.evaluateJavascript(StringsKt.trimIndent(script), null);
                break;
            }
            case 3: {
                HomeViewModel viewModel = homeFragment.getViewModel();
                // The Twitter downloader is taken from the view model and null-checked. The script
                // below is fixed text with nothing spliced in.
                TwitterDownloader downloader = (TwitterDownloader) viewModel.twitterDownloader.getValue();
                downloader.getClass();
                Log.i("TwitterDownloader", "addDownloadButtons: ");

                Utils utils2 = Utils.INSTANCE;
                // For each article without a myDownloadButton, the script adds one button per
                // image container. If there are no image containers, it adds a button to the first
                // video container. Otherwise it adds one to an embedded-post container, but only
                // if that container is at least 150 by 150 pixels. On click, downloadClick decides
                // between video and image by a known class or any video tag. A video builds a link
                // from the parent of the first time element's href and calls
                // WebListener.getVideoInfo. An image sends the container's first img src to
                // WebListener.openDownloadDialog as image/jpg.
                String script =
                        "\n" +
                                "            (function () {\n" +
                                "                let article = document.getElementsByTagName('article');\n" +
                                "                for (let i = 0; i < article.length; i++) {\n" +
                                "                    // checking if button already exists\n" +
                                "                    let buttons = article[i].getElementsByClassName('myDownloadButton');\n" +
                                "                    if (buttons.length != 0) {\n" +
                                "                        continue\n" +
                                "                    }\n" +
                                "                    let buttonDownload = document.createElement('div');\n" +
                                "                    buttonDownload.className = \"myDownloadButton\";\n" +
                                "                    buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                                "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                                "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                                "</svg>`;\n" +
                                "                    buttonDownload.style = \"position: absolute; z-index:10; right: 6%; top:50%; transform: translate(0, -50%); pointer-events: auto;\";\n" +
                                "                    try {\n" +
                                "                        let imagesVideosContainer = article[i].getElementsByClassName('css-1dbjc4n r-1kqtdi0 r-1867qdf r-1phboty r-rs99b7 r-1ny4l3l r-1udh08x r-o7ynqc r-6416eg');\n" +
                                "                        let imagesContainer = article[i].getElementsByClassName('css-1dbjc4n r-16y2uox r-1pi2tsx r-13qz1uu');\n" +
                                "                        let videosContainer = article[i].getElementsByClassName('css-1dbjc4n r-1ets6dv r-1867qdf r-1phboty r-rs99b7 r-1ny4l3l r-1udh08x r-o7ynqc r-6416eg');\n" +
                                "                        let innerPostMediaContainer = article[i].getElementsByClassName('css-1dbjc4n r-14gqq1x');\n" +
                                "                        // images \n" +
                                "                        if (imagesContainer.length > 0) {\n" +
                                "                            for (let index = 0; index < imagesContainer.length; index++) {\n" +
                                "                                let buttonDownload = document.createElement('div');\n" +
                                "                                buttonDownload.className = \"myDownloadButton\";\n" +
                                "                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                                "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                                "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                                "</svg>`;\n" +
                                "                                buttonDownload.style = \"position: absolute; z-index:10; right: 6%; top:50%; transform: translate(0, -50%); pointer-events: auto;\";\n" +
                                "                                const element = imagesContainer[index];\n" +
                                "                                console.log(element);\n" +
                                "                                (function (elm) {\n" +
                                "                                    buttonDownload.addEventListener('click', (e) => downloadClick(elm,element, e));\n" +
                                "                                })(article[i]);\n" +
                                "                                element.appendChild(buttonDownload);\n" +
                                "                            }\n" +
                                "                        }\n" +
                                "                        // videos\n" +
                                "                        else if(videosContainer.length > 0) {\n" +
                                "                            (function (element) {\n" +
                                "                                buttonDownload.addEventListener('click', (e) => downloadClick(element,videosContainer[0], e));\n" +
                                "                            })(article[i]);\n" +
                                "                            videosContainer[0].appendChild(buttonDownload); \n" +
                                "                        }\n" +
                                "                        // inner post images and videos that is tweet inside tweet\n" +
                                "                        else if (innerPostMediaContainer.length > 0) {\n" +
                                "                            let width = innerPostMediaContainer[0].offsetWidth;\n" +
                                "                            let height = innerPostMediaContainer[0].offsetHeight;\n" +
                                "                            if (width < 150 || height < 150) {\n" +
                                "                                continue\n" +
                                "                            }\n" +
                                "                            WebListener.printLog('TwitterDownloader: inner post'); \n" +
                                "                            (function (element) {\n" +
                                "                                buttonDownload.addEventListener('click', (e) => downloadClick(element,innerPostMediaContainer[0], e));\n" +
                                "                            })(article[i]);\n" +
                                "                            innerPostMediaContainer[0].appendChild(buttonDownload);\n" +
                                "                        }\n" +
                                "                    }\n" +
                                "                    catch (e) {\n" +
                                "                         WebListener.printErrorLog('TwitterDownloader: ' + e); \n" +
                                "                        console.log(e);\n" +
                                "                    }\n" +
                                "                }\n" +
                                "            })();\n" +
                                "        \n" +
                                "            function downloadClick(element,container) {\n" +
                                "                event.stopPropagation();\n" +
                                "                let videoElements = element.getElementsByClassName('css-18t94o4 css-1dbjc4n r-l5o3uw r-11mg6pl r-sdzlij r-1phboty r-14f9gny r-e6wyp1 r-1ny4l3l r-o7ynqc r-6416eg r-1p15a4t');\n" +
                                "                let isVideo = videoElements.length > 0;\n" +
                                "                if (!isVideo) {\n" +
                                "                    isVideo = element.getElementsByTagName('video').length > 0;\n" +
                                "                }\n" +
                                "                if (isVideo) {\n" +
                                "                    let linkElement = element.getElementsByTagName('time')[0].parentElement;\n" +
                                "                    let url = 'https://twitter.com' + linkElement.getAttribute('href');\n" +
                                "                     WebListener.getVideoInfo(url, 'twitter');\n" +
                                "                }\n" +
                                "                else { // images\n" +
                                "                    let imgElement = container.getElementsByTagName('img');\n" +
                                "                    let url = imgElement[0].getAttribute('src');\n" +
                                "                     WebListener.openDownloadDialog(url, 'twitter', url, 'image/jpg');\n" +
                                "                     WebListener.printLog('TwitterDownloader clicked ' + url);\n" +
                                "                }\n" +
                                "            }\n" +
                                "            ";

                // Runs the Twitter script on every qualifying resource load. The per-article
                // button check keeps the buttons unique.
                webView.evaluateJavascript(StringsKt.trimIndent(script), null);
                break;
            }
            case 7: {
                // tmpUrl acts as a one-shot guard. The script is injected only while it is empty,
                // and doUpdateVisitedHistory empties it when the page URL changes.
                String tmpUrl = homeFragment.tmpUrl;
                if (Intrinsics.areEqual(tmpUrl, "")) {
                    tmpUrl = webView.getUrl();
                    if (tmpUrl == null) {
                        tmpUrl = "";
                    }

                    // Stores the URL before injecting, so later resource loads on the same page
                    // skip this block. The stored value is empty when the WebView has no URL, so
                    // in that case injection is not blocked.
                    homeFragment.tmpUrl = tmpUrl;
                    HomeViewModel viewModel = homeFragment.getViewModel();

                    Log.i("HomeViewModel", "getDownloadLinkFromTiktok: called ");
                    AllVideoDownloader downloader = (AllVideoDownloader) viewModel.allVideoDownloader.getValue();

                    downloader.getClass();
                    Log.i("AllVideoDownloader", "getTiktokUrl: " + webView.getUrl());
                    String currentUrl = webView.getUrl();
                    if (currentUrl == null) {
                        currentUrl = "";
                    }

                    // Profile pages, whose URLs start with the @ path, use the second
                    // swiper-wrapper on the page (index 1). All other pages use the first one
                    // (index 0).
                    i = StringsKt.startsWith(currentUrl, "https://www.tiktok.com/@", false) ? 1 : 0;
                    Log.i("AllVideoDownloader", "getTiktokUrl:swiperWrapperIndex " + i);
                    // The script opens the active slide's share dialog and reads its link. It
                    // takes the text between objectId= and &ownerId= as the video id; for example,
                    // ...objectId=abc&ownerId=... gives abc. It then builds a tiktok.com URL from
                    // the user path and that id, sends it to WebListener.getLinkFromUrl, and
                    // closes the dialog. getVideoLink runs once straight away. After that, a
                    // MutationObserver restarts a 300 ms timer on every change to the wrapper, so
                    // a burst of changes produces a single call 300 ms after the last one.
                    String script = "\n" +
                            "                function getVideoLink(target) {\n" +
                            "                    try{\n" +
                            "                        let parent = target.getElementsByClassName(\"swiper-slide swiper-slide-active\")[0];                   \n" +
                            "                        let baseClassName = \"\";\n" +
                            "                        if (parent.getElementsByClassName(\"css-ydoblv-DivComment e365p2r8\").length > 0) {\n" +
                            "                            baseClassName = \"css\";\n" +
                            "                        }\n" +
                            "                        else {\n" +
                            "                            baseClassName = \"tiktok\";\n" +
                            "                        }\n" +
                            "                        let userName = parent.getElementsByClassName(baseClassName + \"-22xkqc-StyledLink er1vbsz0\")[0].getAttribute(\"href\");\n" +
                            "                        // open modal using share click\n" +
                            "                        let shareButton = parent.getElementsByClassName(baseClassName + \"-ydoblv-DivComment e365p2r8\")[1];\n" +
                            "                        shareButton.click();\n" +
                            "                        let aTagLink = document.getElementsByClassName(baseClassName + \"-wvljmb-DivShareInnerContainer-StyledDivReportContainer ecs0bqp10\")[0].getElementsByTagName(\"a\")[0].getAttribute(\"href\");\n" +
                            "                        // getting videoId\n" +
                            "                        let objectId = 'objectId='\n" +
                            "                        let objectIdIndex = aTagLink.indexOf(objectId) + objectId.length;\n" +
                            "                        console.log('objectIdIndex: ' + objectIdIndex);\n" +
                            "                        let objectIdEndIndex = aTagLink.indexOf(\"&ownerId=\");\n" +
                            "                        let videoId = aTagLink.substring(objectIdIndex, objectIdEndIndex);\n" +
                            "                        // console.log('videoId: ', videoId);\n" +
                            "                        // console.log('userName: ', userName);\n" +
                            "                        let url = 'https://www.tiktok.com' + userName + '/video/' + videoId;\n" +
                            "    //                    console.log('url: ' + url);\n" +
                            "                         WebListener.getLinkFromUrl(url);\n" +
                            "                        // close modal\n" +
                            "                        let closeButton = document.getElementsByClassName(baseClassName + \"-y6j27-DivCloseWrapper e1dsngob4\")[0];\n" +
                            "                        closeButton.click();\n" +
                            "                    } catch(error){\n" +
                            "                        console.log(\"getVideoLink Error: \" + error);\n" +
                            "                    }\n" +
                            "                }\n" +
                            "                \n" +
                            "                // observer for scroll\n" +
                            "                (function () {\n" +
                            "                    try {\n" +
                            "                        // index 0 for home page foryou and following \n" +
                            "                        // index 1 for videos inside profile\n" +
                            "                        let target = document.getElementsByClassName('swiper-wrapper')['" + i + "'];\n" +
                            "                        // get link of first video\n" +
                            "                        window.onload = getVideoLink(target);\n" +
                            "                        let timer = null\n" +
                            "                        var observer = new MutationObserver(function (mutations) {\n" +
                            "                            console.log(\"observer is observing:\");\n" +
                            "                            if (timer != null) {\n" +
                            "                                clearTimeout(timer)\n" +
                            "                            }\n" +
                            "                            timer = setTimeout(() => {\n" +
                            "                                getVideoLink(target);\n" +
                            "                            }, 300);\n" +
                            "                \n" +
                            "                        });\n" +
                            "                        observer.observe(target, {\n" +
                            "                            attributes: true,\n" +
                            "                            childList: true,\n" +
                            "                            characterData: true\n" +
                            "                        });\n" +
                            "                    } catch (error) {\n" +
                            "                        console.log(\"observer Error: \" + error);\n" +
                            "                        WebListener.observerError(error);\n" +
                            "                    }\n" +
                            "                })();\n" +
                            "        ";

                    webView.evaluateJavascript(StringsKt.trimIndent(script), null);

                }
                // Breaks without injecting when tmpUrl is already set, which is the usual case for
                // later resource loads on the same page.
                break;
            }
            case 8: {
                String currentUrl = webView.getUrl();
                // Only the trending page qualifies. A null URL or any other Likee page leaves the
                // flag at 0 and does nothing.
                if (currentUrl != null && StringsKt.startsWith(currentUrl, "https://likee.video/trending", false)) {
                    i = 1;
                }

                if (i != 0) {
                    Log.i("HomeFragment", "onLoadResource: likee");
                    // Loading a javascript: URL runs the code in the current page instead of
                    // navigating. It passes the whole html element's markup to
                    // WebListener.showHtml, and this repeats on every qualifying resource load.
                    webView.loadUrl("javascript:window.WebListener.showHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
                break;
            }
            default:
                // Any other ordinal, including 4 to 6 and values above 8, ends here. checkNotNull
                // throws if the resource URL is null.
                Intrinsics.checkNotNull(url);
                // result is not used
                StringsKt.contains(url, "mp4", false);
        }
    }

    /**
     * Runs once loading of the main frame ends. It resets the zoom in desktop mode and swaps the
     * stop button for mic or reload. At full progress it clears history if requested and fetches
     * download links. Last, it opens any link queued for a new tab.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.i("WEB_TAG", "onPageFinished: " + url);
        final HomeFragment homeFragment = this.fragment;
        FragmentActivity activity = homeFragment.getActivity();
        if (activity != null && AppExtensionsKt.isDesktopMode(activity)) {
            homeFragment.getBinding().webView.zoomOut();
        }

        View scrollView = homeFragment.getBinding().scrollView;
        Intrinsics.checkNotNullExpressionValue(scrollView, "scrollView");
        // Visibility 0 is View.VISIBLE. The mic button is shown while the scroll view is visible;
        // otherwise the reload button is shown.
        homeFragment.updateClearImage(scrollView.getVisibility() == 0 ? SearchButton.MIC : SearchButton.RELOAD);
        // Throws when the WebView is null, before its progress is read.
        Intrinsics.checkNotNull(webView);
        if (webView.getProgress() == 100) {
            // clearWebHistory is a one-shot flag. It is reset before clearing, so only the first
            // page to finish at full progress after it was set drops the back-stack entries before
            // it.
            if (homeFragment.clearWebHistory) {
                homeFragment.clearWebHistory = false;
                webView.clearHistory();
            }

            // Same split as in doUpdateVisitedHistory. Ordinals 0 to 3 do nothing here, and every
            // other ordinal fetches the download link again once the page is complete.
            switch (homeFragment.getViewModel().website.ordinal()) {
                case 0:
                case 1:
                    break;
                case 2:
                case 3:
                    break;
                default:
                    homeFragment.getDownloadLink(webView);
                    break;
            }
        }

        // The queued new-tab link is searched and then cleared. Clearing it stops the next
        // finished page from opening the same link again.
        if (homeFragment.getLinkNewTab().length() > 0) {
            homeFragment.startSearching(homeFragment.getLinkNewTab());
            homeFragment.setLinkNewTab("");
        }
    }

    /**
     * Shows the progress bar and switches the search button to stop whenever a page starts.
     * onPageFinished switches the button back to mic or reload.
     */
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Log.i("WEB_TAG", "onPageStarted: " + url);
        final HomeFragment homeFragment = this.fragment;
        ProgressBar progressBar = homeFragment.getBinding().progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        AppExtensionsKt.makeVisible(progressBar);
        homeFragment.updateClearImage(SearchButton.STOP);
    }

    /**
     * Returning true stops the WebView from loading the request; returning false, or the default,
     * lets it load. The branches are checked in order: Facebook mobile pages first, then ordinary
     * https links, then everything else.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request != null ? request.getUrl() : null;

        // A null request or URL becomes the text null here, which matches none of the prefixes
        // below and so falls to the last branch.
        String requestUrl = String.valueOf(url);
        Log.i("WEB_TAG", "shouldOverrideUrlLoading:requestUrl " + requestUrl);
        String pageUrl;
        if (view != null && (pageUrl = view.getUrl()) != null &&
                StringsKt.contains(pageUrl, "m.facebook", false)) {

            return StringsKt.startsWith(requestUrl, "fb://", false);
        } else if (StringsKt.startsWith(requestUrl, "https://", false) && !StringsKt.contains(requestUrl, "onelink.me", false)) {
            Log.i("HomeFragment", "shouldOverrideUrlLoading: loaded");

            return super.shouldOverrideUrlLoading(view, request);
        } else {
            // On TikTok pages, requests carrying the gd_label=click_wap_slience_awaken parameter
            // are swallowed. No app is launched and nothing loads.
            if (view != null) {
                String currentPageUrl = view.getUrl();
                if (currentPageUrl != null &&
                        StringsKt.contains(currentPageUrl, "tiktok.com", false) &&
                        StringsKt.contains(requestUrl, "gd_label=click_wap_slience_awaken", false)) {

                    return true;
                }
            }

            // Remaining URLs, such as plain http links, custom schemes or onelink.me links, are
            // handed to whichever app handles them through an ACTION_VIEW intent.
            Uri uri = Uri.parse(requestUrl);
            Intent intent = (new Intent("android.intent.action.VIEW")).setData(uri);
            Intrinsics.checkNotNullExpressionValue(intent, "setData(...)");

            intent.addFlags(268435456);
            // startActivity throws when no app can handle the intent. The exception is logged and
            // the method still returns true, so the WebView never tries to load the URL. A
            // detached fragment with no activity also just returns true.
            try {
                Context context = this.fragment.getActivity();
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("HomeFragment", "shouldOverrideUrlLoading: ", e);
            }
            return true;
        }
    }

}
