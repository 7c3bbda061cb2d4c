/*
 * Carries the two string navigation arguments of the folder videos screen, the selected folder's
 * path and name, in a map filled from a Bundle. fromBundle is the way to get an instance with
 * values; the no-argument constructor leaves the map empty, so both getters then return null.
 * equals, hashCode and toString all read through the getters, so they compare and print the stored
 * map values.
 */
package app.folder.videos;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class FolderVideosFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Keyed by argument name; after fromBundle both keys are present with non-null strings.
     */
    public final HashMap arguments = new HashMap();

    public FolderVideosFragmentArgs() {
    }

    @NonNull
    public static FolderVideosFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FolderVideosFragmentArgs folderVideosFragmentArgs = new FolderVideosFragmentArgs();
        // Setting the class loader before reading lets the bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(FolderVideosFragmentArgs.class.getClassLoader());
        // A missing key falls back to the empty string, while a key present with a null value is
        // rejected with IllegalArgumentException, so the stored path is never null; the name below
        // follows the same rule.
        if (bundle.containsKey("selectedFolderPath")) {
            String string = bundle.getString("selectedFolderPath");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"selectedFolderPath\" is marked as non-null but was passed a null value.");
            }
            folderVideosFragmentArgs.arguments.put("selectedFolderPath", string);
        } else {
            folderVideosFragmentArgs.arguments.put("selectedFolderPath", "");
        }
        if (bundle.containsKey("selectedFolderName")) {
            String string2 = bundle.getString("selectedFolderName");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"selectedFolderName\" is marked as non-null but was passed a null value.");
            }
            folderVideosFragmentArgs.arguments.put("selectedFolderName", string2);
        } else {
            folderVideosFragmentArgs.arguments.put("selectedFolderName", "");
        }
        return folderVideosFragmentArgs;
    }

    public final String getSelectedFolderName() {
        return (String) this.arguments.get("selectedFolderName");
    }

    public final String getSelectedFolderPath() {
        return (String) this.arguments.get("selectedFolderPath");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FolderVideosFragmentArgs folderVideosFragmentArgs = (FolderVideosFragmentArgs) obj;
        if (this.arguments.containsKey("selectedFolderPath") != folderVideosFragmentArgs.arguments.containsKey("selectedFolderPath")) {
            return false;
        }
        // Null-aware comparison: two null paths count as equal, a null and a non-null path do not.
        if (getSelectedFolderPath() == null ? folderVideosFragmentArgs.getSelectedFolderPath() != null : !getSelectedFolderPath().equals(folderVideosFragmentArgs.getSelectedFolderPath())) {
            return false;
        }
        if (this.arguments.containsKey("selectedFolderName") != folderVideosFragmentArgs.arguments.containsKey("selectedFolderName")) {
            return false;
        }
        return getSelectedFolderName() == null ? folderVideosFragmentArgs.getSelectedFolderName() == null : getSelectedFolderName().equals(folderVideosFragmentArgs.getSelectedFolderName());
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as (pathHash + 31) * 31 + nameHash; for an empty instance both
        // getters return null, giving (0 + 31) * 31 + 0 = 961.
        return (((getSelectedFolderPath() != null ? getSelectedFolderPath().hashCode() : 0) + 31) * 31) + (getSelectedFolderName() != null ? getSelectedFolderName().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FolderVideosFragmentArgs{selectedFolderPath=" + getSelectedFolderPath() + ", selectedFolderName=" + getSelectedFolderName() + "}";
    }
}
