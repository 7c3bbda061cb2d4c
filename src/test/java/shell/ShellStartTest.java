/*
 * Starts the app the way the launcher does, through SplashActivity, and follows the intent it
 * starts into MainActivity. startFromSplash and shown are package helpers that the other shell
 * tests also use. One test checks that the bottom navigation drives MainFragment's pager. The
 * other checks that a first run lands on the language screen, and that picking a language restarts
 * the main screen in that language.
 */
package shell;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.PreferenceStore;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.activities.SplashActivity;
import com.example.downloader.ui.mainfragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tabs.Screens;

import video.downloader.allvideodownloader.videosaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, then MainActivity with MainFragment; the bottom navigation switches the three pages. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    static MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock four seconds, so the splash's delayed start of the next
        // activity has run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The started activity is read from the application's shadow, and its class name must be
        // MainActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building from the splash's own intent keeps whatever it carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Fragment shown(MainActivity main) {
        return tabs.Screens.current(main);
    }

    @Test
    public void bottomNavigationSwitchesBrowserDownloadsAndPlayer() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        MainActivity main = startFromSplash();
        MainFragment fragment = (MainFragment) shown(main);
        // The pager starts on page 0; the bottom items map to 0, 1 and 2, and each click takes
        // effect without idling.
        assertEquals(0, fragment.getBinding().viewPager.getCurrentItem());
        main.findViewById(R.id.downloadsFragment).performClick();
        assertEquals(1, fragment.getBinding().viewPager.getCurrentItem());
        main.findViewById(R.id.playerFragment).performClick();
        assertEquals(2, fragment.getBinding().viewPager.getCurrentItem());
        main.findViewById(R.id.homeMainFragment).performClick();
        assertEquals(0, fragment.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void firstRunOpensTheLanguageScreen() {
        MainActivity main = startFromSplash();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.app_nav_host_fragment);
        // The destination is read from the nav controller, because the language screen is a
        // fragment inside MainActivity.
        assertEquals(R.id.languageFragment, host.getNavController().getCurrentDestination().getId());
        View language = shown(main).requireView();
        // The back arrow is hidden on a first run.
        assertEquals(View.GONE, language.findViewById(R.id.imageViewBack).getVisibility());

        // the language picked here is the one the main screen shows after the restart
        RecyclerView list = language.findViewById(R.id.recyclerView);
        // Measure and layout make the RecyclerView create its row views; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Français
        language.findViewById(R.id.imageViewDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done starts a new MainActivity, which is built here to stand for the restart.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(restarted) instanceof MainFragment);
        // "Navigateur" appearing on the restarted screen shows that the picked language is in
        // effect.
        assertNotNull(Screens.withText(restarted.getWindow().getDecorView(), "Navigateur"));
    }
}
