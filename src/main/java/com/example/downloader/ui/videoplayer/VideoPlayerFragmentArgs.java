package com.example.downloader.ui.videoplayer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the player, under the keys every caller puts: "currentIndex" is the
 * position in the list, "fromPlayer" means the list holds device videos (content URIs) and
 * "isPrivate" a vault list.
 */
public final class VideoPlayerFragmentArgs implements NavArgs {
    private int position;
    private boolean isPrivate;
    private boolean useContentUris;

    @NonNull
    public static VideoPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VideoPlayerFragmentArgs args = new VideoPlayerFragmentArgs();
        bundle.setClassLoader(VideoPlayerFragmentArgs.class.getClassLoader());
        args.position = bundle.getInt("currentIndex", 0);
        args.isPrivate = bundle.getBoolean("isPrivate", false);
        args.useContentUris = bundle.getBoolean("fromPlayer", false);
        return args;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean getUseContentUris() {
        return useContentUris;
    }
}
