/*
 * Shows the outcome of adding a bookmark as a snackbar on the fragment's root view.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.FragmentActivity

internal class BookmarkResultCallback(
    val fragment: HomeFragment,
    val context: FragmentActivity
) : (Boolean) -> kotlin.Unit {
    /**
     * True picks the added message and false the already-exists message, with both strings
     * resolved through the activity.
     */
    override fun invoke(p1: Boolean) {
        app.extensions.showSnackBar(
            fragment.binding.root,
            context.getString(
                if (p1) video.downloader.allvideodownloader.videosaver.R.string.added_successfully else video.downloader.allvideodownloader.videosaver.R.string.bookmark_already_exists
            )
        )
    }
}
