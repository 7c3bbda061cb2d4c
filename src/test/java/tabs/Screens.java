package tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.AppExtensionsKt;
import app.hilt.SingletonComponentImpl;

import com.example.downloader.DownloaderApp;
import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.activities.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the speed-dial, tabs, history and bookmark tests share: the app started past its first run, and a few lookups. */
public final class Screens {
    private Screens() {
    }

    /** MainActivity as a returning user sees it: the browser tab of the main screen. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("is_first_time", false).putBoolean("how_to_dialog", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        try {
            settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the database work on the IO dispatcher finish, then the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** The first value a database flow gives. */
    @SuppressWarnings("unchecked")
    public static <T> T first(kotlinx.coroutines.flow.Flow<T> flow) throws InterruptedException {
        return (T) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> kotlinx.coroutines.flow.FlowKt.first(flow, continuation));
    }

    /** Runs a database call off the main thread, as the app does, and waits for it. */
    public static void off(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** The screen the navigation shows now. */
    public static androidx.fragment.app.Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(video.downloader.allvideodownloader.videosaver.R.id.app_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static DownloaderRepository repository() {
        DownloaderApp app = (DownloaderApp) RuntimeEnvironment.getApplication();
        return (DownloaderRepository) ((SingletonComponentImpl) app.generatedComponent()).repositoryProvider.get();
    }

    public static NavController nav(MainActivity activity) {
        return AppExtensionsKt.getNavController2(activity);
    }

    /** A list's rows laid out, as the screen would show them. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The first visible view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
