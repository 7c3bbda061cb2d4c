/*
 * Walks the app as a user would: from the splash through settings, the downloads vault, the
 * player's all-videos screen, and a WhatsApp speed dial on the home page, going back after each.
 * tap and back both end in idle, which gives the looper 700 ms of simulated time so navigation and
 * posted work can settle. tap also clears the click time first, so quick taps in a row all count.
 * Permissions and the first-run and how-to flags are set before launch, so no prompt covers a
 * screen.
 */
package shell;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.extensions.PreferenceStore;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.player.allvideos.AllVideosFragment;
import com.example.downloader.ui.settings.SettingsFragment;
import com.example.downloader.ui.vault.pin.PinFragment;
import com.example.downloader.ui.whatsapp.WhatsAppFragment;
import com.example.downloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import video.downloader.allvideodownloader.videosaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to one job of each area by the app's own buttons, reading what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {

    private static void idle() {
        // 700 ms is simulated looper time, not a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static void tap(View view) {
        // Clearing the last click time keeps the app's click-time check from ignoring taps that
        // come close together.
        Utils.INSTANCE.resetClickTime();
        view.performClick();
        idle();
    }

    private static void back(MainActivity main) {
        // Uses the back dispatcher, so registered back callbacks run as they would for a system
        // back press.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void browserSettingsDownloadsVaultPlayerAllVideosAndWhatsApp() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("how_to_dialog", false);
        MainActivity main = ShellStartTest.startFromSplash();
        // Waits up to 50 rounds of 50 ms plus an idle for the settings button to appear before
        // tapping it.
        for (int i = 0; i < 50 && main.findViewById(R.id.imageViewSettings) == null; i++) {
            Thread.sleep(50);
            idle();
        }

        tap(main.findViewById(R.id.imageViewSettings));
        SettingsFragment settings = (SettingsFragment) ShellStartTest.shown(main);
        // "Google" is what the search-engine row shows on a fresh install.
        assertEquals("Google", text(settings.requireView(), R.id.textViewSearchEngine));
        back(main);

        tap(main.findViewById(R.id.downloadsFragment));
        // The vault button on the downloads page leads to the PIN screen.
        tap(main.findViewById(R.id.imageViewVault));
        assertTrue(ShellStartTest.shown(main) instanceof PinFragment);
        back(main);

        tap(main.findViewById(R.id.playerFragment));
        tap(main.findViewById(R.id.allVideosButton));
        AllVideosFragment all = (AllVideosFragment) ShellStartTest.shown(main);
        com.google.android.material.tabs.TabLayout tabs = all.requireView().findViewById(R.id.tabLayout);
        // The tab at index 1 of the all-videos screen is "Folders".
        assertEquals("Folders", tabs.getTabAt(1).getText().toString());
        back(main);

        tap(main.findViewById(R.id.homeMainFragment));
        ViewPager2 pager = main.findViewById(R.id.speedDialPager);
        // ViewPager2's only child is its internal RecyclerView; the view at page 0 is itself a
        // RecyclerView of speed dials.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView dials = (RecyclerView) pages.findViewHolderForAdapterPosition(0).itemView;
        // An exact 1080 by 4000 size lays out every dial, not just one screenful, before they are
        // searched by title.
        dials.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        dials.layout(0, 0, 1080, 4000);
        View whatsApp = null;
        for (int i = 0; i < dials.getChildCount(); i++) {
            // Keeps the last dial titled "WhatsApp"; if none matches, whatsApp stays null and the
            // tap below throws.
            if (text(dials.getChildAt(i), R.id.textViewTitle).equals("WhatsApp")) whatsApp = dials.getChildAt(i);
        }
        tap(whatsApp);
        assertTrue(ShellStartTest.shown(main) instanceof WhatsAppFragment);
    }
}
