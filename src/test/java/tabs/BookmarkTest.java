/*
 * Adds a bookmark from the browser's more-options menu, then edits and deletes it on the bookmarks
 * screen, checking both the stored rows and the list shown. Screens supplies the started activity,
 * the repository and the settle and layout helpers; stored reads the DAO's current rows through
 * Screens.first. The second test shows BookmarkBottomSheet over the activity and checks that
 * tapping a row closes the sheet and loads that page in the WebView.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.BookmarkViewHolder;

import com.example.downloader.dialogs.EditBookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.BookmarkFragment;
import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.activities.MainActivity;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.downloader.allvideodownloader.videosaver.R;

/** A page bookmarked from the browser menu, on the bookmarks screen: edit its title (an empty one is refused) and address (an http one is kept as typed), then delete it. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private static List<Bookmark> stored(DownloaderRepository repository) throws Exception {
        return Screens.first(repository.bookmarkDao.getAll());
    }

    /** Taps the row at position of the popup menu now shown. */
    private static void menuItem(int position) {
        // The popup's content is either the ListView itself or a container whose first child is
        // the list, so both shapes are handled.
        android.view.View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((android.view.ViewGroup) content).getChildAt(0);
        // The row view is passed as null; the click is identified by position and id alone.
        list.performItemClick(null, position, position);
    }

    @Test
    public void editsAndDeletesABookmark() throws Exception {
        MainActivity activity = Screens.start();
        DownloaderRepository repository = Screens.repository();
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://example.com/", false);
        Screens.settle();
        Screens.idle(500);
        activity.findViewById(R.id.imageViewMoreOptions).performClick();
        Screens.idle(500);
        // The menu items sit in a RecyclerView that must be laid out before the "add bookmark" row
        // can be found and tapped.
        RecyclerView items = Screens.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView));
        ((android.view.View) Screens.withText(items, activity.getString(R.string.add_bookmark)).getParent()).performClick();
        Screens.settle();
        // The bookmark is stored with the page address it was added from.
        assertEquals("https://example.com/", stored(repository).get(0).getUrl());
        Screens.nav(activity).navigate(R.id.action_mainFragment_to_bookmarkFragment);
        Screens.settle();
        BookmarkFragment bookmarks = (BookmarkFragment) Screens.current(activity);
        RecyclerView list = Screens.laidOut(bookmarks.getBinding().recyclerView);
        BookmarkViewHolder row = (BookmarkViewHolder) list.findViewHolderForAdapterPosition(0);
        // With no title given, the row's title text shows the address; after the edit, the title
        // appears in subtitleText.
        assertEquals("https://example.com/", row.binding.titleText.getText().toString());

        row.binding.secondaryImage.performClick();
        menuItem(1); // open in new tab, edit, share, copy link, delete
        Screens.idle(100);
        DialogFragment edit = (DialogFragment) bookmarks.getChildFragmentManager().findFragmentByTag(EditBookmarkBottomSheet.TAG);
        EditText name = edit.requireView().findViewById(R.id.editTextName);
        // An empty title is refused with a field error, and the sheet stays open.
        name.setText("");
        edit.requireView().findViewById(R.id.textViewDone).performClick();
        Screens.idle(100);
        assertEquals(activity.getString(R.string.title_cannot_be_empty), String.valueOf(name.getError()));
        assertTrue(edit.isAdded());

        // The new address uses http and must be stored exactly as typed.
        name.setText("Renamed");
        ((EditText) edit.requireView().findViewById(R.id.editTextAddress)).setText("http://example.com/");
        edit.requireView().findViewById(R.id.textViewDone).performClick();
        Screens.settle();
        assertEquals("Renamed", stored(repository).get(0).getTitle());
        assertEquals("http://example.com/", stored(repository).get(0).getUrl());
        // The row is fetched again after a fresh layout, since the list rebinds after the edit.
        row = (BookmarkViewHolder) Screens.laidOut(list).findViewHolderForAdapterPosition(0);
        assertEquals("Renamed", row.binding.subtitleText.getText().toString());

        Screens.idle(500);
        row.binding.secondaryImage.performClick();
        // Position 4 is the delete entry in the menu order noted above.
        menuItem(4);
        Screens.settle();
        assertTrue(stored(repository).isEmpty());
        // Deleting empties both the stored rows and the list's adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The bookmarks sheet, which nothing in the code opens yet: shown as HomeFragment.openBookmarkBottomSheet shows it, a tap opens the page and closes it. */
    @Test
    public void theSheetOpensATappedBookmark() throws Exception {
        MainActivity activity = Screens.start();
        Bookmark bookmark = new Bookmark();
        // The bookmark has only an address, which the tapped row must open.
        bookmark.setUrl("https://example.org/");
        Screens.off(() -> Screens.repository().bookmarkDao.insert(bookmark));
        BookmarkBottomSheet sheet = new BookmarkBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), BookmarkBottomSheet.TAG);
        Screens.settle();
        RecyclerView list = Screens.laidOut(sheet.getBinding().recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        // A tap on the row closes the sheet.
        assertTrue(!sheet.isAdded());
        // The WebView's last loaded URL shows that the tapped bookmark was opened.
        assertEquals("https://example.org/", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
