/*
 * Builds a JavaScript snippet and runs it in a WebView so that video containers and large image
 * containers on the loaded Facebook page each get a download button. Clicks on those buttons call
 * methods on the page's WebListener object, either to open a download dialog or to ask for video
 * info. Running the snippet again adds no second button to a container, because each container is
 * first checked for an existing myDownloadButton element.
 */
package app.ui.listeners;

import android.util.Log;
import android.webkit.WebView;

import com.example.downloader.ui.home.HomeViewModel;
import com.example.downloader.utils.Utils;

import downloaders.FacebookDownloader;

import kotlin.text.StringsKt;

/**
 * Kind 0 adds the download buttons to the Facebook page in the WebView (first: HomeViewModel,
 * second: WebView); no other kind is used.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the action in run; only 0 has any effect.
     */
    public final int kind;
    /**
     * Untyped; kind 0 casts it to HomeViewModel, and any other type throws ClassCastException
     * there.
     */
    public final Object first;
    /**
     * Untyped; kind 0 casts it to WebView.
     */
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * WebView calls must be made on the thread that owns the WebView, and kind 0 both reads the
     * URL and evaluates script, so this must run on that thread.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) first;
                WebView webView = (WebView) second;
                // Throws if either captured object is null, before any page work starts.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$webView");
                // Reads the downloader from the view model's lazy value; the getClass call on the
                // next line throws if that value is null.
                FacebookDownloader facebookDownloader = (FacebookDownloader) homeViewModel.facebookDownloader.getValue();
                facebookDownloader.getClass();
                Log.i("FacebookDownloader", "addDownloadButtonToPage: ");

                // A null URL, as when no page has loaded yet, counts as not a reel.
                String url = webView.getUrl();
                boolean isReel = url != null && StringsKt.contains(url, "facebook.com/reel/", false);

                // Reels get the button on the left, 40% down the container; other videos get it on
                // the right near the top, the same spot image buttons use. The chosen style is
                // spliced into a double-quoted JavaScript string, so it must contain no double
                // quote.
                String buttonStyle = isReel
                        ? "position: absolute; z-index: 10; top: 40%; left: 7%; transform: translate(0, -40%); pointer-events: auto;"
                        : "position: absolute; z-index:10; right: 6%; top:10%; transform: translate(0, -10%); pointer-events: auto;";
                Utils utils = Utils.INSTANCE;

                String jsCode = "\n" +
                        "                function downloadVideo(element){\n" +
                        "                    event.stopPropagation();\n" +
                        "                    let url = 'https://www.facebook.com/watch/?v=' + element.getAttribute('data-video-id');\n" +
                        "                    let videoUrl = element.getAttribute('data-video-url');\n" +
                        "                    let thumbnailUrl = \"\";\n" +
                        "                    try{\n" +
                        "                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');\n" +
                        "                    }\n" +
                        "                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }\n" +
                        "                    // Reels \n" +
                        "                    if(" + isReel + "){\n" +
                        "                        WebListener.openDownloadDialogFbReels(videoUrl, thumbnailUrl, url);\n" +
                        "                    }\n" +
                        "                    else{\n" +
                        "                        // other videos\n" +
                        "                        WebListener.getVideoInfoFb(thumbnailUrl, url);\n" +
                        "                    }\n" +
                        "                }\n" +
                        "                function downloadImage(element){\n" +
                        "                    event.stopPropagation();\n" +
                        "                    let thumbnailUrl = \"\";\n" +
                        "                    try{\n" +
                        "                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');\n" +
                        "                    }\n" +
                        "                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }\n" +
                        "                    WebListener.openDownloadDialog(thumbnailUrl, 'facebook', thumbnailUrl, 'image/jpg');\n" +
                        "                    console.log(\"thumbnailUrl: \",thumbnailUrl);\n" +
                        "                }\n" +
                        "                (function () {\n" +
                        "                    // Videos //\n" +
                        "                    try {\n" +
                        "                        let videosContainer = document.querySelectorAll('[data-mcomponent*=\"MVideo\"]');\n" +
                        "                        for (let i = 0; i < videosContainer.length; i++) {\n" +
                        "                            let buttons = videosContainer[i].getElementsByClassName('myDownloadButton');\n" +
                        "                            if (buttons.length == 0) {\n" +
                        "                                let buttonDownload = document.createElement('div');\n" +
                        "                                buttonDownload.style = \"" + buttonStyle + "\";\n" +
                        "                                buttonDownload.className = \"myDownloadButton\";\n" +
                        "                                buttonDownload.innerHTML = `" +
                        "        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                        "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                        "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                        "</svg>`;\n" +
                        "                                (function (element) {\n" +
                        "                                    buttonDownload.addEventListener('click', (e) => downloadVideo(element,e));\n" +
                        "                                })(videosContainer[i]);\n" +
                        "                                videosContainer[i].appendChild(buttonDownload);\n" +
                        "                            }\n" +
                        "                        }\n" +
                        "                    }\n" +
                        "                    catch (e) { WebListener.printErrorLog('FacebookDownloader page videos: ' + e); }\n" +
                        "                    // images //\n" +
                        "                    try {\n" +
                        "                        let container = document.querySelectorAll('[data-mcomponent*=\"ImageArea\"]');\n" +
                        "                        for (let i = 0; i < container.length; i++) {\n" +
                        "                            if (container[i].offsetHeight > 90) {\n" +
                        "                                let buttons = container[i].getElementsByClassName(\"myDownloadButton\");\n" +
                        "                                if (buttons.length == 0) {\n" +
                        "                                    let buttonDownload = document.createElement('div');\n" +
                        "                                    buttonDownload.style = \"position: absolute; z-index:10; right: 6%; top:10%; transform: translate(0, -10%); pointer-events: auto;\";\n" +
                        "                                    buttonDownload.className = \"myDownloadButton\";\n" +
                        "                                    buttonDownload.innerHTML = `" +
                        "        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n" +
                        "<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n" +
                        "<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n" +
                        "</svg>`;\n" +
                        "                                    (function (element) {\n" +
                        "                                        buttonDownload.addEventListener('click', (e) => downloadImage(element,e));\n" +
                        "                                    })(container[i]);\n" +
                        "                                    container[i].appendChild(buttonDownload);\n" +
                        "                                }\n" +
                        "                            }\n" +
                        "                        }\n" +
                        "                    }\n" +
                        "                    catch (e) { console.log('FacebookDownloader images: ' + e); }\n" +
                        "                })();\n" +
                        "            ";

                // The adder function scans containers whose data-mcomponent contains MVideo or
                // ImageArea and skips any that already hold a button. An image container also
                // needs an offsetHeight above 90 pixels, so a 60-pixel one gets no button. Each
                // click handler is bound through an inner function call so that it keeps its own
                // container. Errors in the video loop go to WebListener.printErrorLog, while
                // errors in the image loop go only to the console. trimIndent removes the shared
                // indentation first, and the null callback means the script's result is ignored.
                webView.evaluateJavascript(StringsKt.trimIndent(jsCode), null);
                return;
            // Any kind other than 0 does nothing.
            default:
                return;
        }
    }
}
