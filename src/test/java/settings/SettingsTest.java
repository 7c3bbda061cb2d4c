/*
 * Opens SettingsFragment from MainActivity through its navigation action, works its controls, and
 * checks both what the screen shows and what was stored. Switch and search-engine choices are read
 * back from PreferenceStore's SharedPreferences under the keys the fragment writes. The history
 * test opens its own Room handle on the app's database file to insert a row and count what is left
 * after clearing. openSettings is the shared way in, and count reads the History table with plain
 * SQL.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.dialogs.DeleteBottomSheet;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.settings.SettingsFragment;
import com.example.downloader.models.SearchEngine;
import com.example.downloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.extensions.PreferenceStore;
import tabs.Screens;
import video.downloader.allvideodownloader.videosaver.R;

/** Settings, opened from the browser's settings action. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Fragment openSettings(MainActivity activity) {
        Hosts.nav(activity).navigate(R.id.action_mainFragment_to_settingsFragment);
        Hosts.idle(1);
        Fragment shown = Hosts.shown(activity);
        // Checking the fragment type here makes a failed navigation show at once, rather than as a
        // missing view further on.
        assertTrue(shown instanceof SettingsFragment);
        return shown;
    }

    @Test
    public void switchesWriteTheirPreferences() {
        MainActivity activity = Hosts.main();
        View view = openSettings(activity).requireView();
        SharedPreferences prefs = PreferenceStore.getInstance(activity).preferences;
        SwitchCompat wifi = view.findViewById(R.id.switchDownloadWithWifi);
        SwitchCompat gallery = view.findViewById(R.id.switchSyncToGallery);
        // Wi-Fi-only starts checked, so each click toggles it: the row click stores false, and the
        // switch click stores true again.
        assertTrue(wifi.isChecked());

        view.findViewById(R.id.downloadWithWifi).performClick();
        // Each default given to getBoolean is the opposite of the expected value, so the assertion
        // fails if nothing was written.
        assertFalse(prefs.getBoolean("wifi_check", true));
        wifi.performClick();
        assertTrue(prefs.getBoolean("wifi_check", false));

        gallery.performClick();
        assertFalse(prefs.getBoolean("scan_file", true));
    }

    @Test
    public void pickedSearchEngineIsShownAndStored() {
        MainActivity activity = Hosts.main();
        View view = openSettings(activity).requireView();
        List<String> names = new ArrayList<>();
        // The preference holds the engine's index in this list, so Bing's position is found by
        // name rather than written as a number.
        for (SearchEngine engine : Utils.INSTANCE.getSearchEngines()) names.add(engine.getName());
        int bing = names.indexOf("Bing");
        assertNotNull(Screens.withText(view.findViewById(R.id.searchEngine), activity.getString(R.string.search_engine)));
        assertNotNull(Screens.withText(view.findViewById(R.id.homepage), activity.getString(R.string.homepage)));

        view.findViewById(R.id.searchEngine).performClick();
        Hosts.idle(1);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks Bing's row in the picker dialog, using Bing's index for both position and id.
        list.performItemClick(list.getChildAt(bing), bing, bing);
        Hosts.idle(1);

        assertEquals("Bing", ((TextView) view.findViewById(R.id.textViewSearchEngine)).getText().toString());
        // The choice is stored as that int index; the default of -1 would fail the comparison if
        // nothing was written.
        assertEquals(bing, PreferenceStore.getInstance(activity).preferences.getInt("search_engine", -1));
    }

    @Test
    public void clearHistoryEmptiesIt() throws Exception {
        MainActivity activity = Hosts.main();
        // A second Room handle on the same file name sees the rows the app uses; main-thread
        // queries are allowed so the test needs no executor.
        AppDatabase db = Room.databaseBuilder(activity, AppDatabase.class, "DownloaderAppDatabase").allowMainThreadQueries().build();
        db.historyDao().insert(new History(null, "Example", "https://example.org", ""));
        // Starts from exactly one history row, so an empty table afterwards shows that the clear
        // removed it.
        assertEquals(1, count(db));

        Fragment settings = openSettings(activity);
        settings.requireView().findViewById(R.id.textViewClearHistory).performClick();
        Hosts.idle(1);
        DeleteBottomSheet sheet = (DeleteBottomSheet) settings.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        // Waits for the clear to land, polling up to 50 times 20 ms apart, about one second,
        // idling the looper each time, and stopping as soon as the table is empty.
        for (int i = 0; i < 50 && count(db) > 0; i++) {
            Thread.sleep(20);
            Hosts.idle(1);
        }
        assertEquals(0, count(db));
        db.close();
    }

    private static int count(AppDatabase db) {
        // COUNT(*) always returns one row, so moveToFirst succeeds even on an empty table.
        android.database.Cursor cursor = db.query("SELECT COUNT(*) FROM History", null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
