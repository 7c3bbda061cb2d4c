/*
 * Robolectric tests of the WhatsApp status screen: each test writes files into a status folder on
 * disk, opens MainActivity, navigates to the WhatsApp fragment and checks its pager tabs, rows,
 * save, share and delete actions. setUp grants the storage permissions, empties both the status
 * folder and StorageConstants.statusDirectory, registers FolderDocumentsProvider and rewrites the
 * preferences, so each test starts with no statuses and no saved copies. Tests fill the folder
 * with makeStatuses (or only create it), then call openWhatsApp and tab to reach a page. waitFor
 * idles the main looper and sleeps between checks, so results that arrive late are awaited rather
 * than asserted at once.
 */
package whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.whatsapp.WhatsAppFragment;
import com.example.downloader.ui.whatsapp.status.StatusFragment;
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.extensions.AppExtensionsKt;
import app.extensions.PreferenceStore;
import app.extensions.StorageConstants;
import video.downloader.allvideodownloader.videosaver.R;

/**
 * WhatsApp's status folder (two images, one video) is served at the tree URI the app keeps in
 * its preferences, as Android 11+ gives it; the tests drive the WhatsApp screen from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    private Application app;
    /**
     * The .Statuses folder under the provider's root; makeStatuses fills it and setUp empties it.
     */
    private File statuses;
    /**
     * Set only by openWhatsApp; current and page read it, so they must run after that call.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, before any activity is built, so no test meets a runtime permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The root is two levels above StorageConstants.baseDirectory, so the status folder and
        // the app's own directories share one storage tree.
        FolderDocumentsProvider.root = new File(StorageConstants.baseDirectory).getParentFile().getParentFile();
        statuses = new File(FolderDocumentsProvider.root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // StorageConstants keeps the first test's storage for the whole JVM: every test uses it, emptied
        ShadowEnvironment.setExternalStorageDirectory(FolderDocumentsProvider.root.toPath());
        // Only files directly inside each folder are deleted; when a folder does not exist yet,
        // listFiles gives null and the loop ends at once.
        for (File dir : new File[] {statuses, new File(StorageConstants.statusDirectory)}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
        // Registers the provider under its authority so content queries made by the app are
        // answered from the files on disk.
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
        // Clearing the cached singleton makes the next getInstance call build a fresh store for
        // this test's application.
        PreferenceStore.instance = null;
        // Utils is a Kotlin object, so its state outlives a single test unless it is reset here.
        com.example.downloader.utils.Utils.INSTANCE.resetClickTime();
        // Both preferences are written before any test builds MainActivity.
        PreferenceStore.getInstance(app).putBoolean("is_first_time", false);
        PreferenceStore.getInstance(app).putString("media_folder_uri",
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia");
    }

    private void makeStatuses() throws Exception {
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback; the
        // assert fails only if the folder still cannot be made.
        assertTrue(statuses.mkdirs() || statuses.isDirectory());
        // Two .jpg files and one .mp4, of 10, 20 and 30 zero bytes.
        write(new File(statuses, "a.jpg"), 10);
        write(new File(statuses, "b.jpg"), 20);
        write(new File(statuses, "c.mp4"), 30);
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due within that window,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 100 rounds, each a 500 ms looper advance plus a 20 ms real sleep, so about 2 s
        // of wall time is spent before giving up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that never held fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private WhatsAppFragment openWhatsApp() throws Exception {
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // its start-up posts run before navigation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        NavController nav = AppExtensionsKt.getNavController2(activity);
        nav.navigate(R.id.whatsAppFragment);
        // Lets the navigation transaction commit, so current() returns the WhatsApp fragment
        // rather than the previous screen.
        idle();
        return (WhatsAppFragment) current();
    }

    private Fragment current() {
        return tabs.Screens.current(activity);
    }

    // The pager's pages live in the activity's fragment manager; the one shown is attached to the window.
    private StatusFragment tab(WhatsAppFragment fragment, int position) throws Exception {
        ViewPager2 pager = fragment.getView().findViewById(R.id.viewPager);
        // Passing false switches the page immediately, with no scroll animation to wait out.
        pager.setCurrentItem(position, false);
        idle();
        // The page fragment may only be created after the switch, so its lookup is polled.
        waitFor(() -> page(position) != null);
        return page(position);
    }

    private StatusFragment page(int position) {
        StatusFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the POSITION argument and on an attached view, because fragments for
            // other positions or detached ones can sit in the same manager; if several match, the
            // last in the list is returned.
            if (f instanceof StatusFragment && f.requireArguments().getInt(StatusFragment.POSITION) == position
                    && f.getView() != null && f.getView().isAttachedToWindow()) {
                found = (StatusFragment) f;
            }
        }
        return found;
    }

    private static RecyclerView list(StatusFragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static void layout(View view) {
        // A forced 1080 × 1920 measure and layout makes the RecyclerView create holders for
        // visible rows, which findViewHolderForAdapterPosition needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(StatusFragment tab, int position) {
        RecyclerView recycler = list(tab);
        layout(recycler);
        // Throws NullPointerException if no holder was laid out for that position.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void w1_imagesAndVideosTabsListTheStatusFolder() throws Exception {
        makeStatuses();
        WhatsAppFragment fragment = openWhatsApp();
        // Tab 0 should list the two .jpg files and tab 1 the single .mp4, whose row shows the play
        // icon.
        StatusFragment images = tab(fragment, 0);
        waitFor(() -> list(images).getAdapter().getItemCount() == 2);
        StatusFragment videos = tab(fragment, 1);
        waitFor(() -> list(videos).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.imageViewPlay).getVisibility());
    }

    @Test
    public void w4_openWhatsAppStartsItsLaunchIntent() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.Main";
        // Registers a launcher activity for the WhatsApp package, so a launch intent for that
        // package can be resolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        makeStatuses();
        WhatsAppFragment fragment = openWhatsApp();
        fragment.getView().findViewById(R.id.imageViewWhatsApp).performClick();
        // Only the package and a non-empty class name of the started intent are checked.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getComponent().getPackageName());
        assertFalse(started.getComponent().getClassName().isEmpty());
    }

    @Test
    public void w1_emptyFolderShowsTheEmptyState() throws Exception {
        // The folder exists but holds no files, so the images tab is expected to show its empty
        // view with the image message.
        assertTrue(statuses.mkdirs() || statuses.isDirectory());
        WhatsAppFragment fragment = openWhatsApp();
        StatusFragment images = tab(fragment, 0);
        View empty = images.getView().findViewById(R.id.viewNoFiles);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_image_status_found),
                ((TextView) empty.findViewById(R.id.textView6)).getText().toString());
        assertEquals(0, list(images).getAdapter().getItemCount());
    }

    @Test
    public void w2_savingAStatusCopiesItAndTheSavedTabShowsIt() throws Exception {
        makeStatuses();
        WhatsAppFragment fragment = openWhatsApp();
        StatusFragment images = tab(fragment, 0);
        waitFor(() -> list(images).getAdapter().getItemCount() == 2);
        // The name is read before the click; the copy must appear under that same name in
        // statusDirectory.
        String name = images.adapter.getCurrentList().get(0).getName();
        row(images, 0).findViewById(R.id.imageViewDownload).performClick();
        File saved = new File(StorageConstants.statusDirectory, name);
        waitFor(saved::exists);
        // After the copy, the listed item is expected to be marked downloaded, and tab 2 to list
        // only that file, matched by path.
        waitFor(() -> images.adapter.getCurrentList().get(0).isDownloaded());
        StatusFragment savedTab = tab(fragment, 2);
        waitFor(() -> list(savedTab).getAdapter().getItemCount() == 1);
        assertEquals(saved.getPath(), savedTab.adapter.getCurrentList().get(0).getPath());
    }

    @Test
    public void w3_viewerSwipesSharesAndDeletesASavedStatus() throws Exception {
        makeStatuses();
        WhatsAppFragment fragment = openWhatsApp();
        StatusFragment images = tab(fragment, 0);
        waitFor(() -> list(images).getAdapter().getItemCount() == 2);
        // Name of the second image, which the viewer should show after its pager moves to position
        // 1.
        String second = images.adapter.getCurrentList().get(1).getName();
        row(images, 0).performClick();
        idle();
        ViewStatusFragment viewer = (ViewStatusFragment) current();
        ViewPager2 pager = viewer.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        idle();
        TextView title = viewer.getView().findViewById(R.id.textViewTitle);
        assertEquals(second, title.getText().toString());
        viewer.getView().findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT; its stream URI must equal
        // the current status's URI string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(viewer.getCurrentStatus().getUri(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        StorageConstants.isSavingEnabled = false;
        idle();

        // save it, then open it from the Saved tab and delete it there
        viewer.getView().findViewById(R.id.buttonDownload).performClick();
        File saved = new File(StorageConstants.statusDirectory, second);
        waitFor(saved::exists);
        // Back leaves the viewer; the WhatsApp screen shown again is fetched through current()
        // before its Saved tab is opened.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        WhatsAppFragment again = (WhatsAppFragment) current();
        StatusFragment savedTab = tab(again, 2);
        waitFor(() -> list(savedTab).getAdapter().getItemCount() == 1);
        row(savedTab, 0).performClick();
        idle();
        ViewStatusFragment savedViewer = (ViewStatusFragment) current();
        // In a viewer opened from the Saved tab, this button is expected to open the DeleteDialog
        // sheet instead of saving.
        savedViewer.getView().findViewById(R.id.buttonDownload).performClick();
        idle();
        Fragment sheet = savedViewer.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        assertNotNull(sheet);
        // Confirming in the sheet should delete the saved copy and close the viewer; both are
        // polled.
        sheet.getView().findViewById(R.id.textViewDone).performClick();
        waitFor(() -> !saved.exists());
        waitFor(() -> !(current() instanceof ViewStatusFragment));
    }
}
