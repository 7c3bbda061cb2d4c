/*
 * Snapshot of update availability holding two version codes and four PendingIntents, plus the
 * mutable intentLaunched flag that AppUpdateController uses to launch only once. getPendingIntent
 * chooses by the requested update type: 0 prefers the flexible intent and 1 the immediate one.
 * Each falls back to its optional variant only when the options allow asset-pack deletion and the
 * available version is not newer than the installed one.
 */
package app.update;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateInfo {
    public final long availableVersionCode;
    public final PendingIntent flexibleIntent;
    public final PendingIntent flexibleOptionalIntent;
    public final PendingIntent immediateIntent;
    public final PendingIntent immediateOptionalIntent;
    public final long installVersionCode;
    /**
     * startUpdate sets this before launching and skips any info where it is already true.
     */
    public boolean intentLaunched = false;
    public final int updateAvailability;

    public AppUpdateInfo(int updateAvailability, long availableVersionCode, long installVersionCode, PendingIntent immediateIntent, PendingIntent flexibleIntent, PendingIntent immediateOptionalIntent, PendingIntent flexibleOptionalIntent) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
        this.installVersionCode = installVersionCode;
        this.immediateIntent = immediateIntent;
        this.flexibleIntent = flexibleIntent;
        this.immediateOptionalIntent = immediateOptionalIntent;
        this.flexibleOptionalIntent = flexibleOptionalIntent;
    }

    public final PendingIntent getPendingIntent(AppUpdateOptions options) {
        boolean fallbackAllowed = true;
        long available = this.availableVersionCode;
        long installed = this.installVersionCode;
        boolean allowFallback = options.allowAssetPackDeletion();

        int updateType = options.appUpdateType();
        if (updateType == 0) {
            PendingIntent flexible = this.flexibleIntent;
            if (flexible != null) {
                return flexible;
            }

            // With available 5, installed 5 and deletion allowed, the optional intent is returned.
            // With available 6, or with deletion not allowed, the method ends in null.
            if (!allowFallback || !(available <= installed)) {
                fallbackAllowed = false;
            }

            if (fallbackAllowed) {
                return this.flexibleOptionalIntent;
            }
        } else if (updateType == 1) {
            PendingIntent immediate = this.immediateIntent;
            if (immediate != null) {
                return immediate;
            }
            if (!allowFallback || !(available <= installed)) {
                fallbackAllowed = false;
            }

            if (fallbackAllowed) {
                return this.immediateOptionalIntent;
            }
        }

        // Update types other than 0 and 1, and refused fallbacks, give null, which startUpdate
        // treats as nothing to launch.
        return null;
    }
}
