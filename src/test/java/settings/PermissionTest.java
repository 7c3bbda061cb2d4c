/*
 * Drives MainActivity's storage-permission flow under Robolectric and records every answer the
 * activity passes back through a PermissionsCallback. allow opens the permission bottom sheet and
 * taps its button; refuse answers the most recent recorded request with every entry denied. refuse
 * reads the request that allow left behind, so the two must run in that order. The answers list is
 * an instance field, and JUnit makes a new instance for each test, so each test starts with it
 * empty.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.example.downloader.dialogs.PermissionBottomSheet;
import com.example.downloader.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.PermissionsCallback;
import video.downloader.allvideodownloader.videosaver.R;

/** The storage prompt asks the system; each answer reaches the asking screen; after two refusals it opens the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Keeps callback answers in arrival order, so a test can compare a whole sequence such as
     * ["denied", "approved"].
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Acts as the screen that asked; each callback only appends its label and does nothing else.
     */
    private final PermissionsCallback askingScreen = new PermissionsCallback() {
        @Override
        public void permissionApproved() {
            answers.add("approved");
        }

        @Override
        public void permissionDenied() {
            answers.add("denied");
        }
    };

    private static void allow(MainActivity activity) {
        // The lambda returns Kotlin's Unit because the method takes a Kotlin function; it has no
        // effect, so the test observes only the sheet and the permission request.
        activity.openPermissionDialog(() -> kotlin.Unit.INSTANCE);
        // Showing a dialog fragment is posted rather than immediate, so the looper runs before the
        // sheet is looked up by its tag.
        Hosts.idle(1);
        PermissionBottomSheet sheet = (PermissionBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        // Tapping the sheet's button is what produces the system request that refuse later reads
        // and answers.
        sheet.requireView().findViewById(R.id.buttonView).performClick();
        Hosts.idle(1);
    }

    private static void refuse(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denied entry per requested permission keeps the results array the same length as the
        // permissions array, because results are paired with permissions by index.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The system's own dispatch clears this flag; without it the next request is answered at once, empty.
        org.robolectric.util.ReflectionHelpers.setField(android.app.Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        // Robolectric records permission requests but never answers them, so the activity's result
        // handler is called directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Hosts.idle(1);
    }

    @Test
    public void deniedAndGrantedAnswersReachTheAskingScreen() {
        MainActivity activity = Hosts.main();
        activity.setPermissionsCallback(askingScreen);

        allow(activity);
        refuse(activity);
        // One allow followed by one refuse gives exactly one "denied" and no "approved".
        assertEquals(List.of("denied"), answers);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted on the application, this allow reports "approved", as the
        // assertion below checks.
        allow(activity);
        assertEquals(List.of("denied", "approved"), answers);
    }

    @Test
    public void afterTwoRefusalsTheSettingsPageOpens() {
        MainActivity activity = Hosts.main();
        activity.setPermissionsCallback(askingScreen);
        allow(activity);
        refuse(activity);
        allow(activity);
        refuse(activity);
        // Drains every activity started so far, so the next one read is the one started by the
        // third request.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // nothing before the third request is the settings page
        }

        allow(activity);
        // On the third request the activity opens the app-details settings page instead of asking,
        // with data "package:" followed by its own package name.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The third request starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
