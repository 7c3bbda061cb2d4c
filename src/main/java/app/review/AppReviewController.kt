package app.review

import android.app.Activity
import android.util.Log

/**
 * MainActivity tells it of each new intent. The rate-us prompt itself is MainFragment's
 * RateUsBottomSheet, so nothing more is asked of the Play review flow here.
 */
object AppReviewController {
    fun onNewIntent(activity: Activity) {
        Log.d("AppReviewController", "onNewIntent: ${activity.intent?.action}")
    }
}
