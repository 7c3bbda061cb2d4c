package app.ui.tutorial;

import androidx.activity.o_2;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.d_2;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.tutorial.TutorialFragment;

import app.callback.ResultCallback;

public final class TutorialBackCallback extends o_2 {
   public final TutorialFragment fragment;

   public TutorialBackCallback(TutorialFragment fragment) {
      // Created enabled, so it takes back presses as soon as it is registered.
      super(true);
      this.fragment = fragment;
   }

   public final void a() {
      ResultCallback companion = MainActivity.Companion;
      // In full-screen mode the back press is consumed without navigating.
      if (!MainActivity.isFullScreen) {
         FragmentActivity activity = this.fragment.getActivity();
         // A detached fragment or a missing nav controller leaves the press ignored.
         if (activity != null) {
            d_2 navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
               navController.n();
            }
         }
      }

   }
}
