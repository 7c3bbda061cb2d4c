/*
 * Android CountDownTimer that forwards its finish and tick events to the owning
 * CountDownTimerPausable.
 */
package app.extensions;

import android.os.CountDownTimer;

public final class PausableCountDownTimer extends CountDownTimer {

    public final CountDownTimerPausable owner;

    public PausableCountDownTimer(CountDownTimerPausable owner, long millisInFutureParametr, long countDownIntervalParameter) {
        super(millisInFutureParametr, countDownIntervalParameter);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        owner.onFinish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Saving the remaining time before notifying lets a later resume restart from the last
        // tick.
        owner.millisLeft = millisUntilFinished;
        owner.onTick();
    }
}
