package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.settings.SettingsFragment;
import com.example.downloader.ui.tutorial.TutorialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.downloader.allvideodownloader.videosaver.R;

/** Settings -> how to download; Next through the pages to "I understand", which goes back. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextThroughThePagesToIUnderstandAndBack() {
        MainActivity activity = Hosts.main();
        Hosts.nav(activity).navigate(R.id.action_mainFragment_to_settingsFragment);
        Hosts.idle(1);
        Hosts.shown(activity).requireView().findViewById(R.id.textViewHowToDownload).performClick();
        Hosts.idle(1);
        Fragment tutorial = Hosts.shown(activity);
        assertTrue(tutorial instanceof TutorialFragment);
        TextView next = tutorial.requireView().findViewById(R.id.buttonNext);
        TextView title = tutorial.requireView().findViewById(R.id.textViewTitle);
        assertEquals(activity.getString(R.string.tutorial_title_1), title.getText().toString());

        // Four presses with the label Next move from page 1 to page 5, where the label changes.
        for (int page = 1; page < 5; page++) {
            assertEquals(activity.getString(R.string.next), next.getText().toString());
            next.performClick();
            Hosts.idle(1);
        }
        assertEquals(activity.getString(R.string.i_understand), next.getText().toString());

        next.performClick();
        Hosts.idle(1);
        // The last press returns to the settings screen it came from, not to the main screen.
        assertTrue(Hosts.shown(activity) instanceof SettingsFragment);
    }
}
