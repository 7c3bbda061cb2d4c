/*
 * Holds the navigation argument selectedCategory in a map and reads it from a Bundle. fromBundle
 * stores an empty string when the key is absent and throws when the key is present but null, so
 * getSelectedCategory returns a non-null value for instances that fromBundle builds. equals,
 * hashCode and toString depend only on that one value.
 */
package app.downloads.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class DownloadedFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public String getSelectedCategory() {
        return (String) arguments.get("selectedCategory");
    }

    @NonNull
    public static DownloadedFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DownloadedFragmentArgs __result = new DownloadedFragmentArgs();
        // Sets the class loader before the bundle is read, so bundled values resolve with this
        // app's classes.
        bundle.setClassLoader(DownloadedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("selectedCategory")) {
            String selectedCategory;
            selectedCategory = bundle.getString("selectedCategory");
            if (selectedCategory == null) {
                throw new IllegalArgumentException("Argument \"selectedCategory\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedCategory", selectedCategory);
        } else {
            // A missing key falls back to an empty category, not null.
            __result.arguments.put("selectedCategory", "");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DownloadedFragmentArgs that = (DownloadedFragmentArgs) object;
        // Instances differ if only one of them has the key at all.
        if (arguments.containsKey("selectedCategory") != that.arguments.containsKey("selectedCategory")) {
            return false;
        }
        if (getSelectedCategory() != null ? !getSelectedCategory().equals(that.getSelectedCategory()) : that.getSelectedCategory() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a category of "", the result is 31 * 1 + 0 = 31.
        result = 31 * result + (getSelectedCategory() != null ? getSelectedCategory().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DownloadedFragmentArgs{" +
                "selectedCategory=" + getSelectedCategory() +
                "}";
    }
}
