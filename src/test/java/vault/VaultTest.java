package vault;

import app.extensions.AppExtensionsKt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.vault.addprivate.AddBradeToFragment;
import com.example.downloader.ui.vault.bradeto.BradeToFragment;
import com.example.downloader.ui.vault.pin.PinFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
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
import video.downloader.allvideodownloader.videosaver.R;

/**
 * The vault reached from the Downloads tab's vault button.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StorageConstants.isSavingEnabled = false;
        PreferenceStore.instance = null;
        com.example.downloader.utils.Utils.INSTANCE.resetClickTime();
        PreferenceStore.getInstance(app).putBoolean("is_first_time", false);
        // a phone's brightness, which the player reads
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment current() {
        return tabs.Screens.current(activity);
    }

    private PinFragment openVaultFromDownloads() throws Exception {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.downloadsFragment);
        idle();
        StorageConstants.isSavingEnabled = false;
        click(activity.findViewById(R.id.imageViewVault));
        waitFor(() -> current() instanceof PinFragment);
        return (PinFragment) current();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void enter(PinFragment pin, String digits) {
        int[] keys = {R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
                R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9};
        for (char c : digits.toCharArray()) {
            pin.getView().findViewById(keys[c - '0']).performClick();
        }
        idle();
    }

    private void leave() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private void setPin(String pin, String answer) throws Exception {
        PinFragment first = openVaultFromDownloads();
        enter(first, pin);
        enter(first, pin);
        View done = first.getView().findViewById(R.id.buttonDone);
        assertEquals(View.VISIBLE, done.getVisibility());
        ((EditText) first.getView().findViewById(R.id.editTextAnswer)).setText(answer);
        click(done);
        waitFor(() -> current() instanceof BradeToFragment);
        leave();
    }

    @Test
    public void v1_pinIsSetUnlocksAndIsResetWithTheAnswer() throws Exception {
        setPin("1234", "Blue");
        assertEquals("1234", PreferenceStore.getInstance(app).getString("db_pin"));
        assertEquals("blue", PreferenceStore.getInstance(app).getString("db_security_answer"));

        PinFragment pin = openVaultFromDownloads();
        enter(pin, "1234");
        waitFor(() -> current() instanceof BradeToFragment);
        leave();

        pin = openVaultFromDownloads();
        for (int i = 0; i < 3; i++) {
            enter(pin, "0000");
        }
        Fragment sheet = pin.getChildFragmentManager().findFragmentByTag("VerifyAnswerBottomSheet");
        assertNotNull(sheet);
        ((EditText) sheet.getView().findViewById(R.id.editTextAnswer)).setText("blue");
        click(sheet.getView().findViewById(R.id.textViewDone));
        enter(pin, "5678");
        enter(pin, "5678");
        waitFor(() -> current() instanceof BradeToFragment);
        leave();

        pin = openVaultFromDownloads();
        enter(pin, "1234");
        assertTrue(current() instanceof PinFragment);
        enter(pin, "5678");
        waitFor(() -> current() instanceof BradeToFragment);

        // "modify PIN" from the private videos' menu: the current PIN, then the new one twice
        click(current().getView().findViewById(R.id.imageViewMore));
        click(list(shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0));
        waitFor(() -> current() instanceof PinFragment);
        pin = (PinFragment) current();
        enter(pin, "5678");
        enter(pin, "2468");
        enter(pin, "2468");
        waitFor(() -> current() instanceof BradeToFragment);
        assertEquals("2468", PreferenceStore.getInstance(app).getString("db_pin"));
    }

    @Test
    public void v1_mismatchedConfirmationSaysSo() throws Exception {
        PinFragment pin = openVaultFromDownloads();
        enter(pin, "1234");
        enter(pin, "4321");
        TextView snack = AppExtensionsKt.getTopSnackbar().getView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.pin_not_matched), snack.getText().toString());
        assertEquals("", PreferenceStore.getInstance(app).getString("db_pin"));
    }

    private static void insert(BradeToFragment vault, FileDownloaded file) throws Exception {
        Thread thread = new Thread(() -> vault.getViewModel().getRepository().fileDownloadedDao.insert(file));
        thread.start();
        thread.join();
    }

    private static RecyclerView list(Fragment fragment) {
        return list(fragment.getView());
    }

    private static RecyclerView list(View view) {
        RecyclerView recycler = view.findViewById(R.id.recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private BradeToFragment enterVault() throws Exception {
        setPin("1234", "blue");
        PinFragment pin = openVaultFromDownloads();
        enter(pin, "1234");
        waitFor(() -> current() instanceof BradeToFragment);
        return (BradeToFragment) current();
    }

    /** The row of the vault's list that shows title. */
    private View row(String title) {
        RecyclerView recycler = list(current());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.textViewTitle);
            if (title.contentEquals(text.getText())) return recycler.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private String title() {
        return ((TextView) current().getView().findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void v2_playSelectUnlockOneAndDeleteTheOther() throws Exception {
        BradeToFragment vault = enterVault();
        insert(vault, video("one.mp4", true));
        insert(vault, video("two.mp4", true));
        waitFor(() -> vault.adapter.getCurrentList().size() == 2);

        // a tap plays the video from the file the move left in the vault
        click(row("one.mp4"));
        waitFor(() -> current() instanceof VideoPlayerFragment);
        VideoPlayerFragment player = (VideoPlayerFragment) current();
        waitFor(() -> player.getViewModel().player != null && player.getViewModel().player.getMediaItemCount() == 2);
        assertTrue(player.getViewModel().player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/one"));
        leave();
        waitFor(() -> current() instanceof BradeToFragment && ((BradeToFragment) current()).adapter.getCurrentList().size() == 2);

        // "Select" from the menu, then a tap on each row selects it
        click(current().getView().findViewById(R.id.imageViewMore));
        click(list(shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0));
        click(row("one.mp4"));
        click(row("two.mp4"));
        assertEquals(app.getString(R.string.selected_text, 2), title());
        leave();

        // a long press starts the selection with that row; unlock it: its file gets the extension back
        assertTrue(row("one.mp4").performLongClick());
        idle();
        assertEquals(app.getString(R.string.selected_text, 1), title());
        click(current().getView().findViewById(R.id.imageViewUnlock));
        click(current().getChildFragmentManager().findFragmentByTag("LockBottomSheet").getView().findViewById(R.id.buttonDone));
        waitFor(() -> ((BradeToFragment) current()).adapter.getCurrentList().size() == 1);
        assertTrue(new File(StorageConstants.baseDirectory + "/one.mp4").exists());

        // delete "two": select it, the delete button, confirm
        StorageConstants.isSavingEnabled = false;
        assertTrue(row("two.mp4").performLongClick());
        idle();
        click(current().getView().findViewById(R.id.imageViewDelete));
        Fragment sheet = current().getChildFragmentManager().findFragmentByTag("DeleteDialog");
        click(sheet.getView().findViewById(R.id.textViewDone));
        waitFor(() -> ((BradeToFragment) current()).adapter.getCurrentList().isEmpty());
        assertFalse(new File(StorageConstants.baseDirectory + "/two").exists());
    }

    @Test
    public void v3_movingADownloadedVideoInLeavesThePublicList() throws Exception {
        BradeToFragment vault = enterVault();
        insert(vault, video("three.mp4", false));
        click(vault.getView().findViewById(R.id.fabAdd));
        waitFor(() -> current() instanceof AddBradeToFragment);
        AddBradeToFragment add = (AddBradeToFragment) current();
        waitFor(() -> add.adapter.getCurrentList().size() == 1);
        click(add.getView().findViewById(R.id.imageViewSelectAll));
        click(add.getView().findViewById(R.id.imageViewLock));
        Fragment sheet = add.getChildFragmentManager().findFragmentByTag("LockBottomSheet");
        click(sheet.getView().findViewById(R.id.buttonDone));
        waitFor(() -> current() instanceof BradeToFragment);
        BradeToFragment back = (BradeToFragment) current();
        waitFor(() -> back.adapter.getCurrentList().size() == 1);
        assertTrue(new File(StorageConstants.baseDirectory + "/three").exists());
        assertFalse(new File(StorageConstants.baseDirectory + "/three.mp4").exists());
    }

    private static FileDownloaded video(String title, boolean isPrivate) throws Exception {
        String dir = StorageConstants.baseDirectory + "/";
        new File(dir).mkdirs();
        File file = new File(dir + (isPrivate ? title.substring(0, title.lastIndexOf('.')) : title));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        return new FileDownloaded(null, title, "video/mp4", "720p", 16L, "https://example.com/" + title, dir,
                System.currentTimeMillis(), isPrivate, "Web");
    }
}
