/*
 * Drives the browser through the real activity under Robolectric with a paused main looper, so
 * posted work runs only when a test idles the looper. start launches a local HttpServer that
 * answers suggestion and media-info requests, points the app at it, opens MainActivity and commits
 * the first tab's page. Helpers find fragments in the whole fragment tree, type into the address
 * bar, fake the commit step a real WebView would perform, tap download or menu rows, and poll with
 * waitFor. Each test then checks one user path: search and URLs, suggestions, the quality sheet
 * and download, pasted links, menu actions, a copied link, and a second tab with back.
 */
package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.dialogs.NoVideoResourceDialog;
import com.example.downloader.dialogs.download.DownloadBottomSheet;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.home.HomeJsBridge;
import com.example.downloader.ui.homemain.HomeMainFragment;
import com.example.downloader.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import tabs.Screens;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.extensions.PreferenceStore;
import video.downloader.allvideodownloader.videosaver.R;

/**
 * The browser as a user reaches it: MainActivity's first page is the tab host with one tab. The
 * suggestion and media-info services are a local server (system property downloader.api.url).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowserTest {
    /**
     * Media-info reply with two formats, 360p and 720p; b4 expects the quality sheet to show
     * exactly these two rows.
     */
    private static final String INFO = "{\"title\":\"clip\",\"thumbnail\":\"\",\"formats\":["
            + "{\"url\":\"https://e.x/a_360.mp4\",\"quality\":\"360p\",\"ext\":\"mp4\"},"
            + "{\"url\":\"https://e.x/a_720.mp4\",\"quality\":\"720p\",\"ext\":\"mp4\"}]}";
    /**
     * Suggestion reply as XML with two entries, "cats" and "cats videos"; the suggestion test
     * waits for two rows and checks that the first reads "cats".
     */
    private static final String SUGGEST = "<?xml version=\"1.0\"?><toplevel>"
            + "<CompleteSuggestion><suggestion data=\"cats\"/></CompleteSuggestion>"
            + "<CompleteSuggestion><suggestion data=\"cats videos\"/></CompleteSuggestion></toplevel>";

    private HttpServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default, so
        // tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/complete/search", e -> reply(e, SUGGEST));
        // Any info request whose URI contains "none" gets an empty format list. b4's media-free
        // page has "none" in its path and expects the no-video dialog there; every other request
        // gets INFO.
        server.createContext("/api/info", e -> reply(e, e.getRequestURI().toString().contains("none") ? "{\"formats\":[]}" : INFO));
        server.start();
        // Set before Screens.start, so the property is already there when the activity is created.
        // It ends in a slash, which makes the port read back from the bound address part of a base
        // that paths can be appended to.
        System.setProperty("downloader.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Screens.start();
        // Commits the first tab's initial page so history and the client callback exist before any
        // test runs.
        loaded(tab());
    }

    @After
    public void stop() {
        // Stops at once with no grace period; clearing the property keeps one test's port from
        // leaking into the next, whose start binds a new one.
        server.stop(0);
        System.clearProperty("downloader.api.url");
    }

    /**
     * Content-Length is the UTF-8 byte count, not the character count; try-with-resources closes
     * the body, which ends the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange e, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        e.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = e.getResponseBody()) { out.write(bytes); }
    }

    /** Runs the main looper until the condition holds (background work included), or fails after 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass advances the paused main looper by 100 ms of clock time, then checks, then
        // sleeps 20 ms of real time so server and background threads can progress. The condition
        // is always checked at least once, and failure comes only after more than 10000 ms of wall
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met");
            Thread.sleep(20);
        }
    }

    /**
     * Keeps every fragment of the given type, even unadded ones, but descends only into added
     * fragments' child managers; callers that need shown fragments filter by isAdded themselves.
     */
    private static void collect(FragmentManager fm, Class<?> type, List<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) out.add(f);
            if (f.isAdded()) collect(f.getChildFragmentManager(), type, out);
        }
    }

    private <T> List<T> all(Class<T> type) {
        List<Fragment> out = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, out);
        // The double cast goes through a wildcard list to silence generics; it holds because
        // collect added only objects that passed type.isInstance.
        @SuppressWarnings("unchecked") List<T> typed = (List<T>) (List<?>) out;
        return typed;
    }

    /** The tab on screen. */
    private HomeFragment tab() {
        // Returns the first HomeFragment that is both visible and active, or null while none
        // qualifies, which the tab-switch waits allow for.
        for (HomeFragment f : all(HomeFragment.class)) if (!f.isHidden() && f.isActive()) return f;
        return null;
    }

    private String lastUrl() {
        // Reads the URL the shadow recorded for the last load call, not the page's committed URL.
        return shadowOf(tab().getBinding().webView).getLastLoadedUrl();
    }

    private void go(String text) {
        tab().getBinding().editTextSearchWeb.setText(text);
        // Sending IME_ACTION_GO to the field runs its editor-action listener as a keyboard Go key
        // would; idling runs the posted load, and loaded then commits it.
        tab().getBinding().editTextSearchWeb.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        loaded(tab());
    }

    /** What a real WebView does once a load commits (Robolectric's records the URL only): history entry, client callback. */
    private static void loaded(HomeFragment tab) {
        // Pushes the recorded URL into the shadow history and calls the client's
        // doUpdateVisitedHistory with isReload false, so back navigation and history-driven UI
        // have entries to work with.
        WebView web = tab.getBinding().webView;
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b2_wordsGoToTheSearchEngineAndAUrlLoadsItself() {
        go("cats");
        assertEquals(Utils.INSTANCE.getSearchEngines().get(0).getBaseUrl() + "cats", lastUrl());
        go("cats & dogs");
        assertEquals(Utils.INSTANCE.getSearchEngines().get(0).getBaseUrl() + "cats+%26+dogs", lastUrl());
        go("https://example.com/page");
        assertEquals("https://example.com/page", lastUrl());
        go("http://example.com/page");
        assertEquals("http://example.com/page", lastUrl());
        // a secure page runs no script or frame that comes over plain http
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, tab().getBinding().webView.getSettings().getMixedContentMode());
    }

    @Test
    public void b2_suggestionsFromTheServerFillTheList() throws Exception {
        tab().getBinding().editTextSearchWeb.requestFocus();
        tab().getBinding().editTextSearchWeb.setText("cat");
        RecyclerView list = tab().getBinding().suggestionsRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates row views only during layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.suggestion_title);
        assertEquals("cats", first.getText().toString());
    }

    /** Taps the browser's download button and returns the sheet or dialog it opens, once shown. */
    private <T extends Fragment> T tapDownload(Class<T> opens) throws Exception {
        // Waits for an added instance, since a closed one may linger in the lists that all
        // returns.
        tab().getBinding().downloadBtnContainer.performClick();
        waitFor(() -> all(opens).stream().anyMatch(Fragment::isAdded));
        return all(opens).stream().filter(Fragment::isAdded).findFirst().get();
    }

    /** Closes a shown sheet or dialog with its close button. */
    private void closed(Fragment shown, int close) throws Exception {
        // Waits until the fragment is detached, then resets the shared click time before the next
        // tap.
        shown.requireView().findViewById(close).performClick();
        waitFor(() -> !shown.isAdded());
        Utils.INSTANCE.resetClickTime();
    }

    private boolean shows(int text) {
        // Searches the whole decor view for a view showing the resolved string.
        return Screens.withText(activity.getWindow().getDecorView(), activity.getString(text)) != null;
    }

    @Test
    public void b4_mediaOpensTheQualitySheetOnEachTapAndDownloadsOnlyOnline() throws Exception {
        go("https://www.facebook.com/watch/?v=1");
        // Called directly, as the page script would, after the page commits; the test then checks
        // that it yields a single sheet.
        new HomeJsBridge(tab()).getVideoInfoFb("", "https://www.facebook.com/watch/?v=1"); // as the Facebook script calls it
        waitFor(() -> !all(DownloadBottomSheet.class).isEmpty());
        // Lets pending work finish so a second sheet, if one were opened, would be counted by the
        // next check.
        Screens.settle();
        assertEquals(1, all(DownloadBottomSheet.class).size()); // one sheet, not one per signal
        RecyclerView rows = all(DownloadBottomSheet.class).get(0).requireView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        closed(all(DownloadBottomSheet.class).get(0), R.id.imageViewClose);

        // a page without media: the download button opens the no-video dialog each time
        go("https://example.com/none");
        // Two taps in a row check that the dialog opens on every tap, not only the first.
        closed(tapDownload(NoVideoResourceDialog.class), R.id.buttonGotIt);
        closed(tapDownload(NoVideoResourceDialog.class), R.id.buttonGotIt);

        // another site's page with media, found by the backend: the button opens the sheet each time
        go("https://example.com/clip");
        // The backend lookup runs in the background, so the test polls until the download button
        // becomes visible before tapping it.
        waitFor(() -> tab().getBinding().buttonDownload.getVisibility() == View.VISIBLE);
        closed(tapDownload(DownloadBottomSheet.class), R.id.imageViewClose);
        DownloadBottomSheet sheet = tapDownload(DownloadBottomSheet.class);

        // offline, the sheet's download says so and starts nothing; back online it starts the download
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.POST_NOTIFICATIONS);
        // Grants the media and notification permissions and turns the preference wifi_check off
        // before the offline tap.
        PreferenceStore.getInstance(activity).putBoolean("wifi_check", false);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Reports loss of the active network to every callback the app registered, so it sees the
        // device as offline.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        sheet.getBinding().buttonDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(R.string.internet_not_available));
        // No service was started, so the offline tap began no download.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // Resets the click time so the second tap on the same button is not swallowed.
        Utils.INSTANCE.resetClickTime();
        sheet.getBinding().buttonDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download starts as a started service whose intent action is "START".
        assertEquals("START", shadowOf(activity.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void b5_pastedMediaLinkOpensTheSheetAndAnEmptyOneIsRefused() throws Exception {
        HomeFragment tab = tab();
        tab.getBinding().buttonDownloadFromLink.performClick();
        // Tapping download with an empty link field sets an error on the field instead of opening
        // anything.
        assertEquals(activity.getString(R.string.url_cannot_be_empty), String.valueOf(tab.getBinding().editTextLink.getError()));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with a null label; paste copies its text into the link field as it is.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://videos.example/a.mp4"));
        tab.getBinding().buttonPasteLink.performClick();
        assertEquals("https://videos.example/a.mp4", tab.getBinding().editTextLink.getText().toString());
        tab.getBinding().buttonDownloadFromLink.performClick();
        waitFor(() -> !all(DownloadBottomSheet.class).isEmpty());
    }

    /** Opens the browser menu and taps the row titled with [title]. */
    private void menu(int title) {
        // The popup is reached through the static mPopupWindow and laid out 1000 by 2000 so every
        // row gets a view holder; rows are matched by their exact title text.
        tab().getBinding().imageViewMoreOptions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = HomeMainFragment.mPopupWindow.getContentView();
        RecyclerView rows = content.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.textViewTitle);
            if (text.getText().toString().equals(activity.getString(title))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when no row carries that title, instead of passing silently.
        throw new AssertionError("no menu row " + activity.getString(title));
    }

    @Test
    public void b6_menuActions() throws Exception {
        // A committed page first, so copy link and share have a URL; each menu tap is preceded by
        // a click-time reset.
        go("https://example.com/page");
        Utils.INSTANCE.resetClickTime();
        menu(R.string.copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Utils.INSTANCE.resetClickTime();
        menu(R.string.share);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertNotNull(shared);

        Utils.INSTANCE.resetClickTime();
        menu(R.string.desktop_mode);
        assertTrue(PreferenceStore.getInstance(activity).getBoolean("desktop_mode", false));
        // Desktop mode both stores the preference and replaces the user agent with one that
        // contains a desktop Windows token.
        assertTrue(tab().getBinding().webView.getSettings().getUserAgentString().contains("(Windows NT 10.0; Win64; x64)"));

        Utils.INSTANCE.resetClickTime();
        HomeFragment first = tab();
        menu(R.string.add_bookmark);
        // Waits for the confirmation text, since the bookmark insert completes off the main
        // thread.
        waitFor(() -> Screens.withText(activity.getWindow().getDecorView(), activity.getString(R.string.added_successfully)) != null);

        Utils.INSTANCE.resetClickTime();
        menu(R.string.new_incognito_tab);
        // The incognito tab must become the active tab and make two HomeFragments in total.
        waitFor(() -> tab() != null && tab() != first && tab().isActive());
        assertEquals(2, all(HomeFragment.class).size());

        Utils.INSTANCE.resetClickTime();
        menu(R.string.history);
        assertEquals(R.id.historyFragment, Screens.nav(activity).getCurrentDestination().getId());
        // Pops back from history and settles so the tab and its menu are back on screen before the
        // bookmarks row is tapped.
        Screens.nav(activity).popBackStack();
        Screens.settle();
        Utils.INSTANCE.resetClickTime();
        menu(R.string.bookmarks);
        assertEquals(R.id.bookmarkFragment, Screens.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void b1_aCopiedLinkIsOfferedAndOpens() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://example.com/copied"));
        // The $videosaver suffix is how Kotlin exposes an internal member of module videosaver to
        // Java.
        all(HomeMainFragment.class).get(0).openCopiedLink$videosaver();
        waitFor(() -> !all(com.example.downloader.dialogs.CopyLinkDialog.class).isEmpty());
        com.example.downloader.dialogs.CopyLinkDialog prompt = all(com.example.downloader.dialogs.CopyLinkDialog.class).get(0);
        // The copy-and-open button should load exactly the copied URL in the current tab.
        prompt.requireView().findViewById(R.id.buttonCopyOpen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/copied", lastUrl());
    }

    @Test
    public void b1_secondTabAndBack() throws Exception {
        go("https://example.com/one");
        HomeFragment first = tab();
        Utils.INSTANCE.resetClickTime();
        menu(R.string.new_tab);
        waitFor(() -> tab() != null && tab() != first);
        assertEquals(2, all(HomeFragment.class).size());
        Screens.settle();
        // The new tab gets its first page committed, just as start does for the first tab.
        loaded(tab());
        go("https://example.com/two");
        go("https://example.com/three");
        // After pages one (first tab), two and three (second tab), back should return the second
        // tab to page two, not to the first tab.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/two", tab().getBinding().webView.getUrl());
    }
}
