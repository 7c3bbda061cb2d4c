/*
 * Handles back presses on the tutorial screen by navigating up through the activity's
 * NavController, and it is enabled from creation. While MainActivity reports full-screen mode, the
 * press is taken but nothing happens. A detached fragment or a missing controller also leaves the
 * press as a no-op.
 */
package app.ui.tutorial;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.tutorial.TutorialFragment;

public final class TutorialBackCallback extends OnBackPressedCallback {
   public final TutorialFragment fragment;

   public TutorialBackCallback(TutorialFragment fragment) {
      super(true);
      this.fragment = fragment;
   }

   public final void handleOnBackPressed() {
      if (!MainActivity.isFullScreen) {
         FragmentActivity activity = this.fragment.getActivity();
         if (activity != null) {
            NavController navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
               navController.navigateUp();
            }
         }
      }

   }
}
