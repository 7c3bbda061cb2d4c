/*
 * Runs the splash timeout. Each tick marks the activity's countdown as running, and on finish it
 * switches both flags and moves to the main screen.
 */
package app.base;

import com.example.downloader.ui.activities.SplashActivity;

import app.extensions.CountDownTimerPausable;

public final class SplashCountdownTimer extends CountDownTimerPausable {
    public final SplashActivity activity;

    public SplashCountdownTimer(long durationMillis, SplashActivity splashActivity) {
        super(durationMillis);
        this.activity = splashActivity;
    }

    @Override
    public final void onFinish() {
        SplashActivity splashActivity = this.activity;
        // The flags are updated before goToMainActivity, so any code run during that call sees the
        // countdown as finished.
        splashActivity.countdownFinished = true;
        splashActivity.countdownStarted = false;
        splashActivity.goToMainActivity();
    }

    @Override
    public final void onTick() {
        SplashActivity splashActivity = this.activity;
        splashActivity.countdownStarted = true;
        splashActivity.countdownFinished = false;
    }
}
