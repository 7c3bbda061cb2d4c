/*
 * Drives MainActivity under Robolectric from the bottom navigation into the Downloads tab and the
 * screens it opens: the downloading list, a per-source folder and the saved-statuses folder. Each
 * test first seeds rows through the repository's DAOs off the main thread and writes small files
 * under StorageConstants.baseDirectory. It then taps rows, options menus and delete or rename
 * dialogs, and checks adapter counts, shown texts, started intents and the files left on disk.
 * idle advances the main looper's clock and waitFor polls, since the screens' rows arrive from
 * Room asynchronously.
 */
package downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.downloads.DownloadsFragment;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.example.downloader.ui.downloads.downloadedstatus.DownloadedStatusFragment;
import com.example.downloader.ui.downloads.downloading.DownloadingFragment;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.extensions.PreferenceStore;
import app.extensions.StorageConstants;
import tabs.Screens;
import video.downloader.allvideodownloader.videosaver.R;

/** The Downloads tab and the screens behind it, showing rows from the database and acting on one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreensTest {
    private Application app;
    private MainActivity activity;
    private DownloaderRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StorageConstants.isSavingEnabled = false;
        // Clears the singleton, so getInstance below does not reuse a store from an earlier test.
        PreferenceStore.instance = null;
        // Reset here and again before each later options tap in d5, so each tap starts from a
        // cleared click time.
        com.example.downloader.utils.Utils.INSTANCE.resetClickTime();
        // Stored before MainActivity is built, so the activity reads false for is_first_time from
        // its first start.
        PreferenceStore.getInstance(app).putBoolean("is_first_time", false);
        repository = Screens.repository();
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms and runs every task due in that time, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds; the 20 ms real sleep lets database threads progress, while idle moves
        // the main thread's clock.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // There is no message here, so a timeout fails as a bare assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private Fragment current() {
        return Screens.current(activity);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth first: each fragment is checked before its own children, and the first match in
        // that order wins; it returns null when none matches.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The user's way in: the app, the bottom navigation's Downloads item. */
    private DownloadsFragment openDownloads() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.downloadsFragment);
        // The tab's fragment appears only after the selection is handled, so it is waited for by
        // type across nested fragment managers.
        waitFor(() -> find(activity.getSupportFragmentManager(), DownloadsFragment.class) != null);
        return find(activity.getSupportFragmentManager(), DownloadsFragment.class);
    }

    /** The row of a list that shows text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached after layout are searched, so the text must be in a row inside the
        // laid-out area.
        Screens.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether view, shown, or a shown view under it has text. */
    private static boolean hasText(View view, String text) {
        return Screens.withText(view, text) != null;
    }

    private static File file(String name) throws Exception {
        // Nested names like Status/one.mp4 get their folders made first; each file holds 16 zero
        // bytes, matching the 16L size stored for downloaded rows.
        File file = new File(StorageConstants.baseDirectory + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        return file;
    }

    private void downloaded(String title, String source) throws Exception {
        file(title);
        // The last argument groups rows into folders: d3 puts two rows under one source and gets
        // one folder showing 2, plus another for the second source.
        FileDownloaded row = new FileDownloaded(null, title, "video/mp4", "720p", 16L, "https://example.com/" + title,
                StorageConstants.baseDirectory + "/", System.currentTimeMillis(), false, source);
        // Inserts go through Screens.off, since Room refuses queries on the main thread.
        Screens.off(() -> repository.fileDownloadedDao.insert(row));
    }

    private FileData downloading(String title, int status) throws Exception {
        FileData data = new FileData();
        data.setTitle(title);
        data.setMimeType("video/mp4");
        data.setUrl("http://127.0.0.1:9/" + title);
        data.setFilePath(StorageConstants.baseDirectory + "/");
        // These values set the remaining time: (1000000 - 400000) / 10000 = 60 s, which the tab
        // and the downloading list show as 1m 0s.
        data.setSize(1000000);
        data.setDownloadedSize(400000);
        data.setPercentage(40);
        data.setDownloadSpeed(10000);
        data.setStatus(status);
        // The id returned by the insert is kept on data, so d4 can compare it with the id in the
        // RESUME intent.
        Screens.off(() -> data.setId((int) repository.downloadDao.insert(data)));
        return data;
    }

    /** Taps an item of the popup menu shown last. */
    private void pickFromMenu(int item) {
        // The menu's items live in a ListView somewhere inside the popup's content view, which
        // listIn finds.
        ListView items = listIn(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each item whose id matches is clicked, with its position passed as both position and
            // id.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) items.performItemClick(null, i, i);
        }
        idle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The loop condition stops at once for a view that is not a ViewGroup, so leaves return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void d3_tabShowsTheDownloadAndAFolderPerSourceAndDeletesOne() throws Exception {
        // The title, progress bar and remaining time asserted below come from this status 1 row.
        downloading("now.mp4", 1);
        downloaded("a.mp4", "FACEBOOK");
        downloaded("b.mp4", "FACEBOOK");
        downloaded("c.mp4", "INSTAGRAM");
        DownloadsFragment tab = openDownloads();
        // Three downloaded rows from two sources give two folders.
        waitFor(() -> tab.foldersAdapter.getItemCount() == 2);
        assertEquals("now.mp4", tab.getBinding().textViewTitle.getText().toString());
        assertEquals(40, tab.getBinding().progressBar.getProgress());
        assertEquals("1m 0s", tab.getBinding().textViewRemainingTime.getText().toString());
        View facebook = row(tab.getBinding().downloadedFoldersRecycler, app.getString(R.string.facebook));
        // The folder holding a.mp4 and b.mp4 shows a count of 2.
        assertTrue(hasText(facebook, "2"));

        // Deleting a folder opens a DeleteDialog among the tab's child fragments; confirming it
        // removes that folder's files, c.mp4 here, and leaves the other folder's.
        click(row(tab.getBinding().downloadedFoldersRecycler, app.getString(R.string.instagram)).findViewById(R.id.deleteFolderIv));
        click(tab.getChildFragmentManager().findFragmentByTag("DeleteDialog").requireView().findViewById(R.id.textViewDone));
        waitFor(() -> tab.foldersAdapter.getItemCount() == 1);
        assertFalse(new File(StorageConstants.baseDirectory + "/c.mp4").exists());
        assertTrue(new File(StorageConstants.baseDirectory + "/a.mp4").exists());

        // View all opens the downloading list, which shows the same row with the same remaining
        // time.
        click(tab.getBinding().viewAllDownloading);
        waitFor(() -> current() instanceof DownloadingFragment);
        RecyclerView list = current().requireView().findViewById(R.id.recyclerViewDownloading);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(hasText(row(list, "now.mp4"), "1m 0s"));
    }

    @Test
    public void d4_downloadingListResumesAPausedDownload() throws Exception {
        // Status 4 is shown as paused, both on the tab and in the list.
        FileData paused = downloading("paused.mp4", 4);
        DownloadsFragment tab = openDownloads();
        waitFor(() -> "paused.mp4".contentEquals(tab.getBinding().textViewTitle.getText()));
        assertTrue(hasText(tab.requireView(), app.getString(R.string.paused)));
        click(tab.getBinding().viewAllDownloading);
        waitFor(() -> current() instanceof DownloadingFragment);
        RecyclerView list = current().requireView().findViewById(R.id.recyclerViewDownloading);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, "paused.mp4");
        assertTrue(hasText(item, app.getString(R.string.paused)));
        // Cleared so that the next started service is the one the play/pause tap sends.
        shadowOf(app).clearStartedServices();
        click(item.findViewById(R.id.imageViewPlayPause));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("RESUME", sent.getAction());
        // The intent carries the same row, matched by the id kept from the insert.
        assertEquals(paused.getId(), ((FileData) sent.getParcelableExtra("data")).getId());
    }

    @Test
    public void d5_folderListsItsFilesAndSharesRenamesAndDeletesOne() throws Exception {
        downloaded("clip.mp4", "FACEBOOK");
        DownloadsFragment tab = openDownloads();
        waitFor(() -> tab.foldersAdapter.getItemCount() == 1);
        // Tapping the folder opens its file list, titled with the source's name.
        click(row(tab.getBinding().downloadedFoldersRecycler, app.getString(R.string.facebook)));
        waitFor(() -> current() instanceof DownloadedFragment);
        DownloadedFragment folder = (DownloadedFragment) current();
        assertEquals(app.getString(R.string.facebook), folder.getBinding().downloadedToolbarTitle.getText().toString());
        waitFor(() -> folder.adapter.getItemCount() == 1);
        RecyclerView list = folder.getBinding().recyclerViewDownloaded;

        click(row(list, "clip.mp4").findViewById(R.id.imageViewOptions));
        pickFromMenu(R.id.share);
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND with the file as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        com.example.downloader.utils.Utils.INSTANCE.resetClickTime();
        click(row(list, "clip.mp4").findViewById(R.id.imageViewOptions));
        pickFromMenu(R.id.rename);
        Fragment rename = folder.getChildFragmentManager().findFragmentByTag("RenameBottomSheet");
        ((EditText) rename.requireView().findViewById(R.id.editTextName)).setText("holiday");
        // Only the base name holiday was typed; the wait below expects holiday.mp4, so the
        // extension is kept.
        click(rename.requireView().findViewById(R.id.textViewDone));
        // The list must still hold one row, now showing the new name.
        waitFor(() -> folder.adapter.getItemCount() == 1 && hasText(Screens.laidOut(list), "holiday.mp4"));
        assertTrue(new File(StorageConstants.baseDirectory + "/holiday.mp4").exists());

        com.example.downloader.utils.Utils.INSTANCE.resetClickTime();
        click(row(list, "holiday.mp4").findViewById(R.id.imageViewOptions));
        pickFromMenu(R.id.delete);
        // Delete asks through a DeleteDialog first; confirming removes both the row and the file.
        click(folder.getChildFragmentManager().findFragmentByTag("DeleteDialog").requireView().findViewById(R.id.textViewDone));
        waitFor(() -> folder.adapter.getItemCount() == 0);
        assertFalse(new File(StorageConstants.baseDirectory + "/holiday.mp4").exists());
    }

    @Test
    public void d6_whatsAppFolderListsSavedStatusesAndDeletesOne() throws Exception {
        File saved = file("Status/one.mp4");
        // The status row points at a file under Status in the base directory, by its file URI and
        // by its path.
        Status status = new Status(android.net.Uri.fromFile(saved).toString(), "one.mp4", saved.getPath(), true, true,
                System.currentTimeMillis());
        Screens.off(() -> repository.statusDao.insert(status));
        DownloadsFragment tab = openDownloads();
        waitFor(() -> tab.foldersAdapter.getItemCount() == 1);
        // The saved-statuses folder opens DownloadedStatusFragment rather than DownloadedFragment.
        click(row(tab.getBinding().downloadedFoldersRecycler, app.getString(R.string.whatsapp)));
        waitFor(() -> current() instanceof DownloadedStatusFragment);
        RecyclerView list = current().requireView().findViewById(R.id.recyclerViewDownloadedStatus);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out so getChildAt(0) returns the row.
        Screens.laidOut(list);

        click(list.getChildAt(0).findViewById(R.id.imageViewOptions));
        pickFromMenu(R.id.delete);
        click(current().getChildFragmentManager().findFragmentByTag("DeleteDialog").requireView().findViewById(R.id.textViewDone));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Confirming the dialog deletes the saved file itself.
        assertFalse(saved.exists());
    }
}
