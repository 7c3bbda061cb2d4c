/*
 * Drives the history screen end to end under Robolectric: two visits reported through the
 * WebView's client are stored, then the list, a row tap, the row menu's delete and the clear-all
 * sheet are exercised in turn. Screens supplies the started activity, navigation and the settle
 * steps that let IO-dispatcher database work and main-thread posts finish before each check. Every
 * database change is verified by reading the current history through the repository's DAO.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryViewHolder;

import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.history.HistoryFragment;
import com.example.downloader.ui.history.models.History;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.downloader.allvideodownloader.videosaver.R;

/** Pages the browser visits are listed in history; a row reopens its page, the menu deletes one, the bin clears all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Blocks until the history flow gives its first value, so each call is a fresh snapshot of
     * what is stored.
     */
    private static List<History> stored(DownloaderRepository repository) throws Exception {
        return Screens.first(repository.mediaDao.getAllHistory());
    }

    private static HistoryFragment openHistory(MainActivity activity) throws Exception {
        // The fragment is only the primary navigation fragment once the transaction runs, so the
        // cast waits for settle.
        Screens.nav(activity).navigate(R.id.action_mainFragment_to_historyFragment);
        Screens.settle();
        return (HistoryFragment) Screens.current(activity);
    }

    @Test
    public void listsOpensDeletesAndClears() throws Exception {
        MainActivity activity = Screens.start();
        DownloaderRepository repository = Screens.repository();
        WebView webView = activity.findViewById(R.id.webView);
        // The page loads as the WebView would report them to the browser's client.
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://example.com/", false);
        // Each visit settles before the next, so both inserts finish; two different URLs give the
        // two rows asserted below.
        Screens.settle();
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://example.org/", false);
        Screens.settle();
        assertEquals(2, stored(repository).size());

        HistoryFragment history = openHistory(activity);
        // Measuring and laying out creates the row view holders; without it
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = Screens.laidOut(history.getBinding().recyclerViewHistory);
        assertEquals(2, list.getAdapter().getItemCount());
        HistoryViewHolder row = (HistoryViewHolder) list.findViewHolderForAdapterPosition(0);
        String link = row.binding.titleText.getText().toString();
        // The wait lets the click pass the app's click guard.
        Screens.idle(500);
        row.binding.root.performClick();
        Screens.settle();
        // The title text holds the page's link, so the row tap must return to the main screen and
        // load exactly that URL.
        assertEquals(R.id.mainFragment, Screens.nav(activity).getCurrentDestination().getId());
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        // The row tap left history, so the screen is reopened and its list laid out again.
        history = openHistory(activity);
        list = Screens.laidOut(history.getBinding().recyclerViewHistory);
        Screens.idle(500);
        ((HistoryViewHolder) list.findViewHolderForAdapterPosition(0)).binding.secondaryImage.performClick();
        Screens.idle(500); // a user takes longer than the 400 ms click guard to pick from the menu
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView menu = content instanceof ListView ? (ListView) content : (ListView) ((android.view.ViewGroup) content).getChildAt(0);
        menu.performItemClick(null, 3, 3); // open in new tab, share, copy link, delete
        Screens.settle();
        assertEquals(1, stored(repository).size());

        Screens.idle(500);
        history.getBinding().imageViewDelete.performClick();
        Screens.idle(100);
        // The bin opens a confirmation sheet; the short idle lets its transaction commit before
        // the lookup by tag.
        DialogFragment sheet = (DialogFragment) history.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        Screens.settle();
        assertTrue(stored(repository).isEmpty());
        assertEquals(View.VISIBLE, history.getBinding().emptyHistory.getVisibility());
    }
}
