/*
 * Drives the app's player screens end to end under Robolectric. Each test writes real files under
 * the emulated external storage, registers device videos with FakeMediaStore, starts MainActivity
 * and navigates or taps to a screen. It then asserts on views, preferences, database rows, started
 * intents and the files left on disk. setUp prepares permissions, preferences, the FileProvider
 * root cache and a brightness value before any activity exists. The helpers share the activity and
 * controller fields: open builds the activity and navigates, current reads the shown fragment, and
 * click and waitFor advance the main looper so posted and background work can settle between
 * steps.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.downloader.DownloaderApp;
import com.example.downloader.dialogs.sort.SortBottomSheet;
import com.example.downloader.repositories.DownloaderRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.imageview.ImageViewFragment;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.allvideos.AllVideosFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.extensions.AppExtensionsKt;
import app.extensions.PreferenceStore;
import app.extensions.StorageConstants;
import app.hilt.SingletonComponentImpl;
import app.video.controls.GestureTapListener;
import kotlin.Unit;
import video.downloader.allvideodownloader.videosaver.R;

/**
 * The player screens through MainActivity and its navigation; device videos and images are files the
 * test makes, served by FakeMediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Robolectric's application, used for permissions, preferences, strings and the record of
     * started activities.
     */
    private Application app;
    /**
     * Set by open and p6; p3 uses it to pause and resume the activity, and p1 leaves it unset.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity the current test drives, read by current and by the view lookups; open, p1 and
     * p6 each replace it.
     */
    private MainActivity activity;
    /**
     * Registered anew in setUp; tests add files to it, and p3 toggles othersMedia on it around one
     * delete.
     */
    private FakeMediaStore store;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so screens reading device media find the permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written before any activity is built, so the first screen that reads this flag already
        // sees it set.
        PreferenceStore.getInstance(app).putBoolean("video_tutorial_shown", true);
        // Kept in a field because later steps add files and answer delete requests through this
        // same instance.
        store = FakeMediaStore.register();
        // each test has its own storage root; the file provider keeps the first test's roots
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must open it, and get(null) reads it
        // without an instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // a device always has a brightness setting; Robolectric starts without one
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Creates the folder if needed and fills the file with size zero bytes, so write(movies,
     * "a.mp4", 1000) gives a 1000-byte file. mkdirs returns false for a folder that already
     * exists, so isDirectory lets that case pass.
     */
    private static File write(File dir, String name, int size) throws Exception {
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Advances the paused main looper by 500 ms of its clock and runs every task due by then,
     * delayed posts included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls at most 100 times, each round giving 500 ms of looper time and 20 ms of real time for
     * background threads, and stops as soon as the condition holds. The final assert fails if it
     * is still false after about 2 s real time, or 50 s of looper time.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a fresh MainActivity to resumed state, idles so the nav host can attach its graph,
     * navigates, then idles again so the destination is created before it is returned. It replaces
     * controller and activity each time.
     */
    private Fragment open(int destination, Bundle args) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        NavController nav = AppExtensionsKt.getNavController2(activity);
        nav.navigate(destination, args);
        idle();
        return current();
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the destination now on
     * screen.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Wraps a real file as a row whose path is the file's absolute path, whose size is its length,
     * and whose MIME type is always video/mp4; callers may override the path.
     */
    private static FileDownloaded file(File f) {
        FileDownloaded item = new FileDownloaded();
        item.setTitle(f.getName());
        item.setFilePath(f.getAbsolutePath());
        item.setSize(f.length());
        item.setMimeType("video/mp4");
        return item;
    }

    /**
     * Sleeps first so that consecutive clicks fall more than a second apart, then idles so the
     * click's effects run.
     */
    private static void click(View view) {
        SystemClock.sleep(1100); // past the click throttle
        view.performClick();
        idle();
    }

    /**
     * Two sources each get one public .mp4 and one private file. The player tab lists a folder per
     * source. Deleting the first folder leaves one folder and removes only that source's public
     * file, while both private rows and files remain.
     */
    @Test
    public void p1_twoDownloadedCategoriesShowAsFoldersAndDeletingOneRemovesIt() throws Exception {
        // Takes the repository from the Hilt singleton component, so the rows go into the same
        // database the screens read.
        DownloaderRepository repository = (DownloaderRepository) ((SingletonComponentImpl)
                ((DownloaderApp) app).generatedComponent()).repositoryProvider.get();
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/VideoDownloader");
        for (String source : new String[]{"INSTAGRAM", "FACEBOOK"}) {
            FileDownloaded item = file(write(dir, source + ".mp4", 10));
            // The path becomes the folder with a trailing slash, and the file name stays in the
            // title.
            item.setFilePath(dir.getPath() + "/");
            item.setSourceType(source);
            // a vault file of the same source, which deleting the category keeps
            FileDownloaded vaulted = file(write(dir, source, 10));
            vaulted.setFilePath(dir.getPath() + "/");
            vaulted.setSourceType(source);
            vaulted.setPrivate(true);
            // The inserts run on a worker thread that is joined, so both rows exist before the
            // activity is built.
            Thread insert = new Thread(() -> {
                repository.fileDownloadedDao.insert(item);
                repository.fileDownloadedDao.insert(vaulted);
            });
            insert.start();
            insert.join();
        }
        // Turns off the first-run and how-to flags in the default preferences, so the activity
        // opens past the first run.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("is_first_time", false).putBoolean("how_to_dialog", false).commit();
        // Built here rather than through open, because the player tab is reached through the
        // bottom navigation instead of a nav destination.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.playerFragment);
        waitFor(() -> activity.findViewById(R.id.downloadedFoldersRecycler) != null);
        RecyclerView folders = activity.findViewById(R.id.downloadedFoldersRecycler);
        // laidOut forces a measure and layout so the recycler binds its rows. The count of 2 means
        // one folder per source; the private rows add no folder.
        waitFor(() -> laidOut(folders).getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        // The test does not fix which source sits at position 0, so the file check below accepts
        // either one.
        click(folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteFolderIv));
        // Finds the fragment that owns the recycler; its child manager holds the delete sheet.
        Fragment player = FragmentManager.findFragment(folders);
        DialogFragment sheet = (DialogFragment) player.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        click(sheet.requireView().findViewById(R.id.textViewDone));
        waitFor(() -> folders.getAdapter().getItemCount() == 1);
        // At least one public .mp4 is gone, whichever folder was first.
        assertTrue(!new File(dir, "FACEBOOK.mp4").exists() || !new File(dir, "INSTAGRAM.mp4").exists());
        // Both vault rows are still in the private-files query after the category delete.
        assertEquals(2, tabs.Screens.first(repository.fileDownloadedDao.observePrivateFiles()).size());
        assertTrue(new File(dir, "FACEBOOK").exists() && new File(dir, "INSTAGRAM").exists());
    }

    /**
     * Measures the list at exactly 1080×1920 and lays it out at the origin, so even an unmeasured
     * recycler creates child views. It returns the same list so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Three videos total 1000 + 2000 + 3000 = 6000 bytes across two folders, and the stats line
     * shows "3" with 6000 formatted. The layout toggle flips the stored view between 0 and 1: a
     * stored 0 becomes 1, and a stored 1 becomes 0.
     */
    @Test
    public void p2_deviceVideosShowCountSizeAndTheToggleSwitchesTheLayout() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        store.add(write(movies, "a.mp4", 1000));
        store.add(write(movies, "b.mp4", 2000));
        store.add(write(camera, "c.mp4", 3000));
        AllVideosFragment fragment = (AllVideosFragment) open(R.id.allVideosFragment, null);
        TextView stats = fragment.getView().findViewById(R.id.allVideosStatsTextView);
        // The stats line only becomes visible once the media load has finished, so the text is
        // read after that.
        waitFor(() -> stats.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.all_videos_stats, "3", AppExtensionsKt.formatFileSize(6000)),
                stats.getText().toString());
        int before = PreferenceStore.getInstance(app).getInt("currentSelectedView", 0);
        click(fragment.getView().findViewById(R.id.imageViewLayoutStyle));
        assertEquals(1 - before, PreferenceStore.getInstance(app).getInt("currentSelectedView", 0));
    }

    /**
     * Publishes the rows through the static StorageConstants.mediaList, which the player reads,
     * and opens it at index 0 with fromPlayer set. The static list outlives a test, so each caller
     * overwrites it before opening.
     */
    private VideoPlayerFragment openPlayer(File... files) throws Exception {
        FileDownloaded[] items = new FileDownloaded[files.length];
        for (int i = 0; i < files.length; i++) items[i] = file(files[i]);
        StorageConstants.mediaList = Arrays.asList(items);
        Bundle args = new Bundle();
        args.putInt("currentIndex", 0);
        args.putBoolean("fromPlayer", true);
        return (VideoPlayerFragment) open(R.id.videoPlayerFragment, args);
    }

    /**
     * A DOWN event at time 0 and height 100; only x matters, because it decides which half of the
     * screen was tapped.
     */
    private static MotionEvent tapAt(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0);
    }

    @Test
    public void p3_inAFolderRenameOneDeleteOneShareTwoAndDeleteThem() throws Exception {
        // the file provider's root; Robolectric puts the public Movies folder elsewhere
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // Four 1000-byte videos, all in the one Movies folder.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.mp4"}) store.add(write(movies, name, 1000));
        AllVideosFragment all = (AllVideosFragment) open(R.id.allVideosFragment, null);
        ((ViewPager2) all.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        FolderVideosFragment folder = openFolder(4);
        RecyclerView list = folder.getView().findViewById(R.id.recyclerViewDownloaded);

        // rename a.mp4 through its menu and the rename sheet
        click(list.getChildAt(0).findViewById(R.id.imageViewOptions));
        // The rename entry is in the popup menu opened by the options icon.
        clickInWindow(app.getString(R.string.rename));
        // The sheet is looked up by its tag in the folder fragment's child manager.
        DialogFragment rename = (DialogFragment) folder.getChildFragmentManager().findFragmentByTag("RenameBottomSheet");
        ((TextView) rename.requireView().findViewById(R.id.editTextName)).setText("z");
        click(rename.requireView().findViewById(R.id.textViewDone));
        // The new name "z" keeps its extension and shows as z.mp4. The list is laid out again on
        // each poll so the titles are rebound.
        waitFor(() -> titles(laidOut(list)).contains("z.mp4"));
        assertTrue(new File(movies, "z.mp4").exists());

        // delete b.mp4 through its menu and the delete sheet; a device video is another app's, so
        // the phone asks the user, who allows it
        store.othersMedia = true;
        click(list.getChildAt(1).findViewById(R.id.imageViewOptions));
        clickInWindow(app.getString(R.string.delete));
        DialogFragment delete = (DialogFragment) folder.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        click(delete.requireView().findViewById(R.id.textViewDone));
        // The delete request is an activity started for a result; its intent is needed to hand
        // that result back.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The fake is told to allow the request before the result arrives, so the app's follow-up
        // delete succeeds.
        store.allowDeleteRequest();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // Four videos minus b.mp4 leaves three rows.
        waitFor(() -> laidOut(list).getChildCount() == 3);
        assertTrue(!new File(movies, "b.mp4").exists());
        store.othersMedia = false;

        // back in the folder: select two and share them
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back on the folder tab there is still one folder, now holding three videos.
        FolderVideosFragment again = openFolder(3);
        RecyclerView rest = again.getView().findViewById(R.id.recyclerViewDownloaded);
        // The long click starts selection on the first row; performLongClick returns true only
        // when it was handled.
        assertTrue(rest.getChildAt(0).performLongClick());
        // Tapping the second row while selecting adds it, so two are selected.
        click(rest.getChildAt(1));
        click(again.getView().findViewById(R.id.imageViewMore));
        clickInWindow(app.getString(R.string.share));
        // The next started activity is a chooser that carries the send intent in EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Two selected files give ACTION_SEND_MULTIPLE with two streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // back from the share sheet, delete both: they leave the list, the selection ends and the
        // folder counts one
        controller.pause().resume();
        // The pause and resume above stand in for returning from the share sheet before this next
        // menu is opened.
        click(again.getView().findViewById(R.id.imageViewMore));
        clickInWindow(app.getString(R.string.delete));
        delete = (DialogFragment) again.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        click(delete.requireView().findViewById(R.id.textViewDone));
        // Three rows minus the two selected leaves one.
        waitFor(() -> laidOut(rest).getChildCount() == 1);
        // a.mp4 was renamed to z.mp4, b.mp4 was deleted and two of the remaining three followed,
        // so 4 − 1 − 2 = 1 file is left on disk.
        assertEquals(1, movies.list().length);
        // The title still names the folder, so the screen stays in the folder after the selection
        // ends.
        assertEquals("Movies", ((TextView) again.getView().findViewById(R.id.folderVideosToolbarTitle)).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The folder row now shows a count of "1", found by exact text.
        waitFor(() -> activity.findViewById(R.id.allFoldersRecycler) != null
                && find(laidOut(activity.findViewById(R.id.allFoldersRecycler)), "1") != null);
    }

    /** Taps the one folder on the Folders tab and waits for its videos. */
    private FolderVideosFragment openFolder(int videos) throws Exception {
        // Waits until the folder list is attached and has exactly one laid-out row.
        waitFor(() -> activity.findViewById(R.id.allFoldersRecycler) != null
                && laidOut(activity.findViewById(R.id.allFoldersRecycler)).getChildCount() == 1);
        click(((RecyclerView) activity.findViewById(R.id.allFoldersRecycler)).getChildAt(0));
        // The tap navigates, so the shown destination is now the folder fragment.
        FolderVideosFragment folder = (FolderVideosFragment) current();
        // Returns only once the number of laid-out rows matches the expected video count.
        waitFor(() -> laidOut(folder.getView().findViewById(R.id.recyclerViewDownloaded)).getChildCount() == videos);
        return folder;
    }

    /**
     * Reads only the attached child rows, not the whole adapter, so callers lay the list out
     * first.
     */
    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        return out;
    }

    /** Clicks the entry with this text in the popup window on top (a menu or a popup list). */
    private static void clickInWindow(String text) {
        // The last root name is taken as the newest window, which is where the popup is looked
        // for.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        View found = find(windows.getRootView(names[names.length - 1]), text);
        assertNotNull(text, found);
        View item = found;
        // Climbs from the matched text until the view is either clickable or a row of an
        // AdapterView.
        while (!(item.getParent() instanceof android.widget.AdapterView) && !item.isClickable())
            item = (View) item.getParent();
        // A row of a list popup is chosen through performItemClick with its position and id.
        if (item.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> menu = (android.widget.AdapterView<?>) item.getParent();
            int position = menu.getPositionForView(item);
            menu.performItemClick(item, position, menu.getItemIdAtPosition(position));
        } else {
            // Any other clickable view goes through click, which waits past the throttle first.
            click(item);
        }
        idle();
    }

    /**
     * A depth-first search that returns the first TextView whose text matches exactly, or null.
     * contentEquals compares against any CharSequence, styled text included.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks that the two-video playlist starts on a.mp4, then double-tap seeks, lock and unlock,
     * skipping to the next video, and the info sheet for b.mp4.
     */
    @Test
    public void p4_playerHoldsTheListSeeksLocksGoesNextAndShowsInfo() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        Uri a = store.add(write(movies, "a.mp4", 1000));
        store.add(write(movies, "b.mp4", 2000));
        VideoPlayerFragment player = openPlayer(new File(movies, "a.mp4"), new File(movies, "b.mp4"));
        waitFor(() -> player.getViewModel().player.getMediaItemCount() == 2);
        assertEquals(0, player.getViewModel().player.getCurrentMediaItemIndex());
        // The first item's uri must be the one the store returned for a.mp4.
        assertEquals(a, player.getViewModel().player.getCurrentMediaItem().localConfiguration.uri);

        // double tap: the right half seeks 10 s forward, the left half 10 s back
        player.getViewModel().playbackPosition = 60_000L;
        // Calling the listener directly skips gesture detection and tests only the seek and lock
        // logic.
        GestureTapListener taps = new GestureTapListener(player);
        // Tapping at width − 1 hits the right edge and tapping at 1 hits the left. With the player
        // at 0, a forward seek gives 0 + 10 000 = 10 000, and a back seek then gives 10 000 − 10
        // 000 = 0.
        float width = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        taps.onDoubleTap(tapAt(width - 1));
        assertEquals(10_000L, (long) player.getViewModel().positionFlow.getValue());
        assertEquals(10_000L, player.getViewModel().player.getCurrentPosition());
        taps.onDoubleTap(tapAt(1));
        assertEquals(0L, (long) player.getViewModel().positionFlow.getValue());

        // lock hides the controls and taps do nothing until unlocked
        View controls = player.getView().findViewById(R.id.controllersParent);
        click(player.getView().findViewById(R.id.imageViewLock));
        assertTrue(player.isLocked);
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.imageViewUnLock).getVisibility());
        assertTrue(controls.getVisibility() != View.VISIBLE);
        // While the screen is locked the double tap returns false, meaning it was not consumed.
        assertTrue(!taps.onDoubleTap(tapAt(width - 1)));
        click(player.getView().findViewById(R.id.imageViewUnLock));
        assertTrue(!player.isLocked);

        click(player.getView().findViewById(R.id.imageViewNext));
        assertEquals(1, player.getViewModel().player.getCurrentMediaItemIndex());

        // Setting the index to 1 makes the info sheet describe b.mp4.
        player.getViewModel().currentIndex = 1;
        click(player.getView().findViewById(R.id.imageViewInfo));
        Fragment sheet = player.getChildFragmentManager().findFragmentByTag("VideoInfoBottomSheet");
        assertNotNull(sheet);
        assertEquals("b.mp4", ((TextView) sheet.getView().findViewById(R.id.textViewName)).getText().toString());
        // The size is 2000 bytes, formatted the same way the app formats it.
        assertEquals(AppExtensionsKt.formatFileSize(2000),
                ((TextView) sheet.getView().findViewById(R.id.textViewSize)).getText().toString());
    }

    /**
     * The file is present when the player opens and deleted before prepare, so loading fails and
     * the error snackbar appears.
     */
    @Test
    public void p4_aMissingFileShowsTheCantPlayMessage() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File gone = write(movies, "gone.mp4", 10);
        store.add(gone);
        VideoPlayerFragment player = openPlayer(gone);
        assertTrue(gone.delete());
        player.getViewModel().player.prepare();
        waitFor(() -> app.getString(R.string.we_cant_play).equals(shownSnackbar()));
    }

    /**
     * Returns null while no snackbar is on top, so waitFor keeps polling.
     */
    private static String shownSnackbar() {
        com.google.android.material.snackbar.Snackbar bar = AppExtensionsKt.getTopSnackbar();
        if (bar == null) return null;
        TextView text = bar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void p5_swipeToTheSecondImageAndShareIt() throws Exception {
        // not StorageConstants.baseDirectory: that constant keeps the first test's storage root, and the
        // file provider resolves against the current one
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/VideoDownloader");
        write(dir, "p.jpg", 10);
        write(dir, "q.jpg", 20);
        // Built by hand without the file helper, so these rows have no size or MIME type.
        FileDownloaded p = new FileDownloaded();
        p.setTitle("p.jpg");
        p.setFilePath(dir.getPath() + "/");
        FileDownloaded q = new FileDownloaded();
        q.setTitle("q.jpg");
        q.setFilePath(dir.getPath() + "/");
        StorageConstants.mediaList = Arrays.asList(p, q);
        Bundle args = new Bundle();
        // The fromPlayer flag is left unset here, unlike openPlayer.
        args.putInt("currentIndex", 0);
        ImageViewFragment viewer = (ImageViewFragment) open(R.id.imageViewFragment, args);
        ViewPager2 pager = viewer.getView().findViewById(R.id.viewPager);
        // Jumping to page 1 makes the title and the share action follow q.jpg.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("q.jpg", ((TextView) viewer.getView().findViewById(R.id.textViewTitle)).getText().toString());
        click(viewer.getView().findViewById(R.id.imageViewShare));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared uri ends in the second page's file name.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("q.jpg"));
    }

    /**
     * Choosing size, oldest and chip 2 stores SORT 1, ORDER 1 and CATEGORY 2, and the callback
     * runs once, on Done.
     */
    @Test
    public void p6_choosingASortStoresIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // An array so the lambda can change the count.
        int[] calls = {0};
        // The callback is a Kotlin function, so from Java it must return Unit.INSTANCE.
        SortBottomSheet sheet = new SortBottomSheet(() -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
        sheet.show(activity.getSupportFragmentManager(), SortBottomSheet.TAG);
        idle();
        View root = sheet.getView();
        root.findViewById(R.id.textViewSize).performClick();
        root.findViewById(R.id.textViewOldest).performClick();
        RecyclerView chips = root.findViewById(R.id.recyclerViewChip);
        // Lays out the chip list at 1080×400 so the holder at position 2 is bound.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 400);
        chips.findViewHolderForAdapterPosition(2).itemView.performClick();
        root.findViewById(R.id.buttonDone).performClick();
        idle();
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        assertEquals(1, prefs.getInt(SortBottomSheet.SORT, -1));
        assertEquals(1, prefs.getInt(SortBottomSheet.ORDER, -1));
        assertEquals(2, prefs.getInt(SortBottomSheet.CATEGORY, -1));
        // Exactly one call, made on Done and not on each choice.
        assertEquals(1, calls[0]);

        // an open sheet is restored when the activity is recreated, as on a rotation
        sheet = new SortBottomSheet(() -> Unit.INSTANCE);
        sheet.show(activity.getSupportFragmentManager(), SortBottomSheet.TAG);
        idle();
        // Recreating the activity is like a rotation; the sheet must come back under the same tag.
        controller.recreate();
        idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(SortBottomSheet.TAG));
    }
}
