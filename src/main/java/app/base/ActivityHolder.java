package app.base;

import com.example.downloader.ui.activities.MainActivity;

/**
 * Keeps one MainActivity reference, which is set only by this constructor.
 */
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
