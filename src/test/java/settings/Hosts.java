package settings;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.utils.Utils;

import org.robolectric.Robolectric;

import java.time.Duration;

import app.extensions.AppExtensionsKt;
import app.extensions.PreferenceStore;

import static org.robolectric.Shadows.shadowOf;

/** The app's main activity as the tests reach it, and the screen its navigation shows. */
final class Hosts {
    private Hosts() {
    }

    /** MainActivity started as the splash starts it; the click throttle and preference holder start fresh. */
    static MainActivity main() {
        PreferenceStore.instance = null;
        // Past the first run, which opens the language screen instead of the main one.
        PreferenceStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        Utils.INSTANCE.resetClickTime();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return activity;
    }

    static FragmentActivity activity() {
        return main();
    }

    static NavController nav(FragmentActivity activity) {
        return AppExtensionsKt.getNavController(activity);
    }

    /** The fragment the navigation host shows now. */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(video.downloader.allvideodownloader.videosaver.R.id.app_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the clock run, past the click throttle too. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
