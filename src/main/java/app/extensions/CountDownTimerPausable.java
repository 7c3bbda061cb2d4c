/*
 * Countdown that can be paused and resumed. Each resume starts a fresh Android CountDownTimer from
 * millisLeft, which that timer's ticks keep updated. The constructor argument is the total
 * duration.
 */
package app.extensions;

public abstract class CountDownTimerPausable {

	public final long interval;
	public long millisLeft;
	public PausableCountDownTimer countDownTimer = null;
	public boolean isPaused = true;

	public CountDownTimerPausable(long countDownInterval) {
		this.interval = 1000;
		this.millisLeft = countDownInterval;
	}

	public abstract void onFinish();
	public abstract void onTick();

	public final synchronized void resume() {
		if (isPaused) {
			countDownTimer = new PausableCountDownTimer(this, this.millisLeft, this.interval);
			countDownTimer.start();
			isPaused = false;
		}
	}

	public final void pause() {
		// isPaused starts true, so pausing before the first resume, or pausing twice, throws.
		if (isPaused) {
			throw new IllegalStateException("CountDownTimerPausable is already in pause state, start counter before pausing it.");
		}
		countDownTimer.cancel();
		isPaused = true;
	}
}
