package settings;

import static org.junit.Assert.assertNull;

import com.example.downloader.DownloaderApp;
import com.example.downloader.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads stay off as shipped, so the app's native-ad state stays empty however often a screen asks for one. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void nativeAdStateStaysEmpty() {
        MainActivity activity = Hosts.main();
        DownloaderApp app = (DownloaderApp) activity.getApplication();
        app.loadNativeAd(activity);
        Hosts.idle(5);
        assertNull(app.getNativeAdState().getValue());
    }
}
