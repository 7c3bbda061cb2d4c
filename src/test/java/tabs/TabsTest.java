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

/** A second tab from the browser menu; in the tabs manager close one (its page goes from the browser), then close all. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void closesOneTabThenAll() throws Exception {
        MainActivity activity = Screens.start();
        DownloaderRepository repository = Screens.repository();
        activity.findViewById(R.id.imageViewMoreOptions).performClick();
        Screens.idle(500);
        RecyclerView browserMenu = Screens.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView));
        browserMenu.findViewHolderForAdapterPosition(0).itemView.performClick(); // new tab
        Screens.settle();
        assertEquals(2, homePages(activity.getSupportFragmentManager()));

        Screens.idle(500);
        activity.findViewById(R.id.buttonTabs).performClick();
        Screens.settle();
        TabsFragment tabs = (TabsFragment) Screens.current(activity);
        RecyclerView list = Screens.laidOut(tabs.getBinding().recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Screens.withText(list, activity.getString(R.string.new_tab)));

        ((TabsViewHolder) list.findViewHolderForAdapterPosition(1)).binding.imageViewDelete.performClick();
        Screens.settle();
        List<Tab>[] left = new List[1];
        Screens.off(() -> left[0] = repository.getAllTabs());
        assertEquals(1, left[0].size());
        assertEquals(1, Screens.laidOut(list).getAdapter().getItemCount());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.settle();
        assertEquals(1, homePages(activity.getSupportFragmentManager())); // the closed tab's page went away

        Screens.idle(500);
        activity.findViewById(R.id.buttonTabs).performClick();
        Screens.settle();
        tabs = (TabsFragment) Screens.current(activity);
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
        assertEquals(1, homePages(activity.getSupportFragmentManager()));
    }

    /** The browser's tab pages (HomeFragment) alive under fragments. */
    private static int homePages(androidx.fragment.app.FragmentManager fragments) {
        int count = 0;
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            count += (f instanceof com.example.downloader.ui.home.HomeFragment ? 1 : 0) + homePages(f.getChildFragmentManager());
        }
        return count;
    }
}
