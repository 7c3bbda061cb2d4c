/*
 * Goes from Settings to the language screen, picks French and presses Done. It then checks the
 * stored code and list position, and that exactly one restart intent to MainActivity with the
 * clear-task flag was started. An activity built from that intent shows French text, and pressing
 * Done again on the language already in use starts nothing.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.language.LanguageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.extensions.PreferenceStore;
import i7.LanguageProvider;
import tabs.Screens;
import video.downloader.allvideodownloader.videosaver.R;

/** Settings -> language; another language is saved and the app restarts into it once, showing its words. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void pickingAnotherLanguageSavesItAndRestartsOnce() {
        MainActivity activity = Hosts.main();
        Hosts.nav(activity).navigate(R.id.action_mainFragment_to_settingsFragment);
        Hosts.idle(1);
        Hosts.shown(activity).requireView().findViewById(R.id.textViewLanguage).performClick();
        Hosts.idle(1);
        Fragment language = Hosts.shown(activity);
        assertTrue(language instanceof LanguageFragment);
        assertEquals(View.VISIBLE, language.requireView().findViewById(R.id.imageViewBack).getVisibility());

        // Searched by code rather than a fixed index, so it does not depend on the list order.
        int french = -1;
        for (int i = 0; i < LanguageProvider.INSTANCE.languages().size(); i++) {
            if (LanguageProvider.INSTANCE.languages().get(i).languageCode.equals("fr")) french = i;
        }
        RecyclerView list = language.requireView().findViewById(R.id.recyclerView);
        // Scrolls first so the holder at that position is bound; without that, the lookup below
        // could return null.
        list.scrollToPosition(french);
        Hosts.idle(1);
        list.findViewHolderForAdapterPosition(french).itemView.performClick();
        // Drains every activity started so far, so the next one read after Done can only be the
        // restart.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // activities started before the choice are not the restart
        }
        language.requireView().findViewById(R.id.imageViewDone).performClick();
        Hosts.idle(1);

        assertEquals("fr", PreferenceStore.getInstance(activity).getString(LanguageFragment.LANGUAGE_CODE));
        assertEquals(french, PreferenceStore.getInstance(activity).getInt(LanguageFragment.LANGUAGE_POSITION, -1));
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The restart is the only start: nothing further is queued.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // the restarted app speaks French; Done on the language in use restarts nothing
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        Hosts.idle(1);
        assertNotNull(Screens.withText(restarted.getWindow().getDecorView(), "Navigateur"));
        Hosts.nav(restarted).navigate(R.id.action_mainFragment_to_settingsFragment);
        Hosts.idle(1);
        Hosts.shown(restarted).requireView().findViewById(R.id.textViewLanguage).performClick();
        Hosts.idle(1);
        Hosts.shown(restarted).requireView().findViewById(R.id.imageViewDone).performClick();
        Hosts.idle(1);
        // Nothing has started since the drain above, so reselecting the current language restarts
        // nothing.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertNotNull(Screens.withText(Hosts.shown(restarted).requireView(), "Moteur de recherche"));
    }
}
