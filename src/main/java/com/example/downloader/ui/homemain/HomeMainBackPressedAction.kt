/*
 * Decides what a back press does on the home screen, from a flag its caller passes. True opens the
 * copied-link flow. False either shows the exit sheet or runs a press-back-twice exit, where a
 * second press within 2000 ms finishes the activity. The exit sheet is used when a native ad state
 * exists, isAdAllowed returns false and the show_native_ad remote config flag is on.
 */
package com.example.downloader.ui.homemain

import android.os.Handler
import android.os.Looper
import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import app.extensions.isAdAllowed
import app.extensions.showSnackBar as showSnackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import video.downloader.allvideodownloader.videosaver.R

internal class HomeMainBackPressedAction(private val fragment: HomeMainFragment) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        if (show) {
            fragment.openCopiedLink()
        } else {
            val activity = fragment.activity as? MainActivity ?: return
            val app = activity.application as DownloaderApp

            // This return runs even when the dialog is not allowed, so the double-press exit never
            // runs while these ad conditions hold.
            if (app.nativeAdState.value != null && fragment.activity?.isAdAllowed() == false && FirebaseRemoteConfig.getInstance().getBoolean("show_native_ad")) {
                if (Utils.isSingleClickDialogAllowed()) {
                    fragment.openExitBottomSheet()
                }
                return
            }

            if (fragment.doubleBackToExitPressedOnce) {
                Utils.lastUpdateTime = 0
                activity.finish()
            } else {
                fragment.doubleBackToExitPressedOnce = true
                fragment.binding.root.showSnackbar(fragment.getString(R.string.press_back_again))

                Handler(Looper.getMainLooper()).postDelayed({
                    fragment.doubleBackToExitPressedOnce = false
                }, 2000)
            }
        }
    }
}
