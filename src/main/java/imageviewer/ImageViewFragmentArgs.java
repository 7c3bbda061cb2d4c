package imageviewer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the image viewer: "currentIndex", the position in the media list that
 * every caller puts, read as position.
 */
public final class ImageViewFragmentArgs implements NavArgs {
    private int position;

    @NonNull
    public static ImageViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImageViewFragmentArgs args = new ImageViewFragmentArgs();
        bundle.setClassLoader(ImageViewFragmentArgs.class.getClassLoader());
        args.position = bundle.getInt("currentIndex", 0);
        return args;
    }

    public int getPosition() {
        return position;
    }
}
