/*
 * Checks that DownloaderApp builds a SingletonComponentImpl and returns the same one on later
 * calls, and that Remote Config answers the expected default for native_refresh_time. It also
 * checks that a view model taken from an activity's ViewModelProvider holds the repository that
 * component provides.
 */
package shell;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.SingletonComponentImpl;

import com.example.downloader.DownloaderApp;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application builds its own singleton component; view models come from its Hilt factory. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void applicationCreatesItsComponentAndRemoteConfigAnswersTheShippedDefault() {
        DownloaderApp app = (DownloaderApp) RuntimeEnvironment.getApplication();
        Object component = app.generatedComponent();
        assertTrue(component instanceof SingletonComponentImpl);
        // The identity check shows that the component is built once and reused, not rebuilt on
        // each call.
        assertSame(component, app.generatedComponent());
        // The looper runs before Remote Config is read, so work posted while the app started has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60L, FirebaseRemoteConfig.getInstance().getLong("native_refresh_time"));
    }

    @Test
    public void viewModelComesFromTheHiltFactoryWithTheSingletonRepository() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadsViewModel model = new ViewModelProvider(activity).get(DownloadsViewModel.class);
        SingletonComponentImpl component = (SingletonComponentImpl) ((DownloaderApp) activity.getApplication()).generatedComponent();
        // The identity check passes only if the provider hands out one shared repository, the same
        // one the view model was built with.
        assertSame(component.repositoryProvider.get(), model.getRepository());
    }
}
