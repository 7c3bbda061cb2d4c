package app.base;

import com.example.downloader.ui.activities.MainActivity;

/**
 * Keeps one MainActivity reference, which is set only by this constructor.
 */
public final class ActivityHolder implements Runnable {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    /** Run when consent info could not be fetched: the partner SDKs are left as they are. */
    @Override
    public void run() {
        android.util.Log.d("consentTrack", "onError: ");
    }
}
