/*
 * Covers two ways MainActivity leads the user to downloads. The finished-download snackbar's Open
 * button starts a chooser that wraps a view intent for the file. A new intent with the
 * downloads-progress action moves MainFragment's pager to page 1. Both tests clear is_first_time
 * first, so the activity lands on the main screen rather than the language screen.
 */
package shell;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import app.extensions.PreferenceStore;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.mainfragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import video.downloader.allvideodownloader.videosaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The download-finished snackbar opens the file; a notification intent opens the downloads page. */
@RunWith(RobolectricTestRunner.class)
public class ShellSnackbarTest {

    @Test
    public void finishedDownloadSnackbarOpensTheFileWithAViewIntent() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // StorageConstants.baseDirectory is fixed at class load; Robolectric gives each test a fresh external root.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Download/VideoDownloader");
        dir.mkdirs();
        // The file has to exist on disk, with content, before the snackbar is asked to open it.
        Files.write(new File(dir, "song.mp3").toPath(), new byte[]{1, 2, 3});
        FileData file = new FileData();
        file.setTitle("song.mp3");
        file.setMimeType("audio/mp4");
        file.setFilePath(dir.getPath() + "/");
        main.showSnackBar(file);
        shadowOf(Looper.getMainLooper()).idle();
        Button open = main.findViewById(R.id.buttonOpen);
        assertEquals(main.getString(R.string.open), open.getText().toString());
        open.performClick();
        // Open starts a chooser; the view intent for the file is carried as its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the presence of a data URI is checked, not its scheme or path.
        assertNotNull(view.getData());
    }

    @Test
    public void downloadingNotificationIntentShowsTheDownloadsPage() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(main, MainActivity.class).setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT").putExtra("open_downloading", true);
        // newIntent delivers the intent to the running activity rather than starting a new one.
        controller.newIntent(intent);
        MainFragment fragment = (MainFragment) ShellStartTest.shown(main);
        // Page 1 of the pager is the downloads page, the same index the bottom-navigation test
        // reaches.
        assertEquals(1, fragment.getBinding().viewPager.getCurrentItem());
    }
}
