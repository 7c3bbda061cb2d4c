package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.tabs.TabsFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tabsui.TabsViewHolder;
import video.downloader.allvideodownloader.videosaver.R;

/** B7: the tabs manager opened from the browser, with two tabs: close one, then close all. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void closesOneTabThenAll() throws Exception {
        MainActivity activity = Screens.start();
        DownloaderRepository repository = Screens.repository();
        Screens.off(() -> repository.insertTab(new Tab(null, "https://b.com", "", false, "", false)));

        activity.findViewById(R.id.buttonTabs).performClick();
        Screens.settle();
        TabsFragment tabs = (TabsFragment) Screens.current(activity);
        RecyclerView list = Screens.laidOut(tabs.getBinding().recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Screens.withText(list, activity.getString(R.string.new_tab)));
        assertNotNull(Screens.withText(list, "https://b.com"));

        ((TabsViewHolder) list.findViewHolderForAdapterPosition(1)).binding.imageViewDelete.performClick();
        Screens.settle();
        List<Tab>[] left = new List[1];
        Screens.off(() -> left[0] = repository.getAllTabs());
        assertEquals(1, left[0].size());
        assertEquals("about:blank", left[0].get(0).getPageUrl());
        assertEquals(1, Screens.laidOut(list).getAdapter().getItemCount());

        Screens.idle(500);
        tabs.getBinding().imageViewMore.performClick();
        Screens.idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = Screens.laidOut(menu.getContentView().findViewById(R.id.recyclerView));
        // The rows: new tab, new incognito tab, close all tabs, close current tab.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.idle(100);
        DialogFragment sheet = (DialogFragment) tabs.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        Screens.settle();

        Screens.off(() -> left[0] = repository.getAllTabs());
        assertEquals(1, left[0].size());
        assertTrue(left[0].get(0).isSelected());
        assertEquals(R.id.mainFragment, Screens.nav(activity).getCurrentDestination().getId());
    }
}
