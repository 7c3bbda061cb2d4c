/*
 * Shows the quality sheet over a bare Robolectric activity with two qualities of one clip. It then
 * taps the second row and Download, and checks what reaches the callback given to init: the chosen
 * URL, the sheet's generated title and a folder path.
 */
package downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.dialogs.download.DownloadBottomSheet;
import com.example.downloader.models.FileData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/**
 * The quality sheet for a found media item; Download hands the chosen quality with the sheet's
 * title and folder to the caller (HomeFragment then starts DownloadService with it).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBottomSheetTest {
    @Test
    public void downloadHandsTheChosenQualityOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The sheet's Material views are inflated from this activity, so it is given a
        // MaterialComponents theme before the sheet is shown.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FileData hd = new FileData();
        hd.setTitle("clip"); hd.setMimeType("video/mp4"); hd.setQuality("720"); hd.setSize(1234); hd.setUrl("http://127.0.0.1/hd.mp4");
        // From Java, the Kotlin data class copy takes every parameter; of these values only the
        // second URL is checked later.
        FileData sd = hd.copy(null, "clip", "video/mp4", "360", "http://127.0.0.1/sd.mp4", "", "", 0L, 0, 0L, 999L, 2, 0L, 0L, "");
        ArrayList<FileData> list = new ArrayList<>();
        list.add(hd); list.add(sd);
        AtomicReference<FileData> got = new AtomicReference<>();
        DownloadBottomSheet sheet = new DownloadBottomSheet();
        // A Kotlin function type must return Unit, and the AtomicReference is a holder the lambda
        // can write into.
        sheet.init(list, data -> { got.set(data); return Unit.INSTANCE; });
        sheet.show(activity.getSupportFragmentManager(), "DownloadBottomSheet");
        shadowOf(Looper.getMainLooper()).idle();

        String title = ((TextView) sheet.getBinding().textViewTitle).getText().toString();
        // The title is built from the item's title, an underscore, digits and an extension, so
        // clip_12345.mp4 would match the pattern.
        assertTrue(title, title.matches("clip_\\d+\\.mp4"));
        RecyclerView rows = sheet.getBinding().recyclerView;
        // A RecyclerView makes no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition below would find nothing.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.getBinding().buttonDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1/sd.mp4", got.get().getUrl());
        assertEquals(title, got.get().getTitle());
        // The path handed on is a folder ending in a slash, not a full file name.
        assertTrue(got.get().getFilePath().endsWith("/"));
    }
}
