/*
 * Navigation arguments for the tutorial screen, carrying a single required items array of
 * TutorialScreen values in a map. Only fromBundle fills the map, so a default-constructed instance
 * has no items and getItems returns null. Equality, hashing and the text form all go through
 * getItems.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.example.downloader.ui.tutorial.TutorialScreen;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public final class TutorialArgs implements NavArgs {
   public final HashMap arguments;

   public TutorialArgs() {
      this.arguments = new HashMap();
   }

   @NonNull
   public static TutorialArgs fromBundle(@NonNull Bundle bundle) {
      TutorialArgs args = new TutorialArgs();
      // Sets the class loader before reading, so the parcelable array can be rebuilt as
      // TutorialScreen elements.
      bundle.setClassLoader(TutorialArgs.class.getClassLoader());
      if (bundle.containsKey("items")) {
         Parcelable[] parcelables = bundle.getParcelableArray("items");
         TutorialScreen[] screens;
         if (parcelables != null) {
            screens = new TutorialScreen[parcelables.length];
            // Copies into a typed array because the bundle returns a Parcelable[] that cannot be
            // cast to TutorialScreen[] directly. Any element that is not a TutorialScreen makes
            // arraycopy throw ArrayStoreException.
            System.arraycopy(parcelables, 0, screens, 0, parcelables.length);
         } else {
            screens = null;
         }

         // A missing key and a key holding null both throw, each with its own message.
         if (screens != null) {
            args.arguments.put("items", screens);
            return args;
         } else {
            throw new IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue");
      }
   }

   public final TutorialScreen[] getItems() {
      return (TutorialScreen[])this.arguments.get("items");
   }

   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         if (other != null && TutorialArgs.class == other.getClass()) {
            TutorialArgs that = (TutorialArgs)other;
            if (this.arguments.containsKey("items") != that.arguments.containsKey("items")) {
               return false;
            }

            if (this.getItems() != null) {
               // Array equals compares references, so only instances sharing the same array object
               // compare equal here.
               result = this.getItems().equals(that.getItems());
            } else if (that.getItems() != null) {
               result = false;
            }

            return result;
         } else {
            return false;
         }
      }
   }

   public final int hashCode() {
      // Arrays.hashCode hashes element contents and gives 0 for a null array, so an instance
      // without items hashes to 31.
      return Arrays.hashCode(this.getItems()) + 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("TutorialFragmentArgs{items=");
      builder.append(this.getItems());
      builder.append("}");
      return builder.toString();
   }
}
