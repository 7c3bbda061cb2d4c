/*
 * Shows the rename sheet over a plain activity, gives it a file title and a temporary folder that
 * already holds taken.mp4, then types names and taps Done. The sheet reports through the
 * fragment-result API under its TAG, and the listener copies each bundle into a one-slot array. A
 * refused name sets an error on the field and leaves the sheet open without a result; an accepted
 * name posts the result and dismisses the sheet.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.dialogs.RenameBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import video.downloader.allvideodownloader.videosaver.R;

/** The rename sheet refuses an empty or taken name with its message and returns a valid one with the old extension. */
@RunWith(RobolectricTestRunner.class)
public class RenameSheetTest {

    @Test
    public void refusesEmptyAndTakenNamesAndReturnsValidOne() throws Exception {
        File folder = Files.createTempDirectory("videos").toFile();
        // A real file is what makes "taken" clash, because the sheet adds the old ".mp4" extension
        // before checking the folder.
        new File(folder, "taken.mp4").createNewFile();
        FragmentActivity activity = Hosts.activity();
        // A one-element array lets the lambda store the bundle, since a lambda cannot assign a
        // local variable.
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener(RenameBottomSheet.TAG, activity, (key, bundle) -> result[0] = bundle);

        RenameBottomSheet sheet = new RenameBottomSheet();
        Bundle args = new Bundle();
        args.putString(RenameBottomSheet.TITLE, "clip.mp4");
        args.putString(RenameBottomSheet.PATH, folder.getPath() + "/");
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), RenameBottomSheet.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        EditText name = sheet.requireView().findViewById(R.id.editTextName);
        // The field opens with the title minus its extension: "clip.mp4" shows as "clip".
        assertEquals("clip", name.getText().toString());

        // A name made only of spaces counts as empty, so it gets the empty-name message rather
        // than being accepted.
        name.setText("   ");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.name_cannot_be_empty), String.valueOf(name.getError()));
        // Nothing is posted on a refusal, and the sheet stays open for another try.
        assertNull(result[0]);
        assertTrue(sheet.isAdded());

        name.setText("taken");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.name_already_exists), String.valueOf(name.getError()));
        assertNull(result[0]);

        // Spaces and parentheses are allowed; the old extension is added back, giving "holiday
        // (2).mp4".
        name.setText("holiday (2)");
        sheet.requireView().findViewById(R.id.textViewDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("holiday (2).mp4", result[0].getString(RenameBottomSheet.TITLE));
        // The sheet dismisses itself once it has posted a valid name.
        assertFalse(sheet.isAdded());
    }
}
