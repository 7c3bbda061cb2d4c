/*
 * Holds one public, mutable DownloadTask reference, set from the constructor argument.
 */
package app.download;

public final class DownloadTaskHolder {
    public DownloadTask task;

    public DownloadTaskHolder(DownloadTask downloadTask) {
        if (this.task == null) {
            this.task = downloadTask;
        }
    }
}
