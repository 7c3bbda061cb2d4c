package adtimers

import app.extensions.CountDownTimerPausable
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.home.HomeFragment

/**
 * Shows the "loading ad" overlay for [seconds] seconds, then the interstitial of [pair]; the
 * fragment's flags tell onResume/onPause whether the countdown runs or is done.
 */
class InterAdLoadingTimer(val fragment: HomeFragment, val pair: InterAdPair, seconds: Int) :
    CountDownTimerPausable(seconds * 1000L) {

    override fun onTick() {
        fragment.isAdTimerStarted = true
        fragment.isAdTimerCompleted = false
    }

    override fun onFinish() {
        fragment.isAdTimerStarted = false
        fragment.isAdTimerCompleted = true
        val activity = fragment.activity as? MainActivity ?: return
        activity.setFullScreen(false)
        if (fragment.shouldShowInterAd) pair.show(activity)
    }
}
