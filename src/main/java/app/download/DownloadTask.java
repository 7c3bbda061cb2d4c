/*
 * Holds the state for one file download and runs its body as a coroutine. The constructor builds a
 * private scope on the IO dispatcher, and startDownload launches startDownloadBody in that scope
 * with this task as its argument. The static accessors expose each field directly to callers
 * outside the class. Cancelling the scope or the returned Job stops the launched work.
 */
package app.download;

import com.example.downloader.downloader.DownloadEventHandler;
import com.example.downloader.models.FileData;

import app.db.FileDao;
import com.example.downloader.downloader.StartDownloadBodyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class DownloadTask {
    public boolean cancelled;
    public final DownloadEventHandler downloader;
    public final FileData fileData;
    public final FileDao fileDao;
    public final CoroutineScope scope;
    public boolean isRunning;

    public final String requestMethod;
    public final long timeoutMillis;

    public DownloadTask(DownloadEventHandler downloadEventHandler, FileData fileData2, FileDao fileDao2) {
        Intrinsics.checkNotNullParameter(fileData2, "fileData");
        Intrinsics.checkNotNullParameter(fileDao2, "fileDao");
        this.downloader = downloadEventHandler;
        this.fileData = fileData2;
        this.fileDao = fileDao2;
        // SupervisorJob keeps one failed child from cancelling the scope or its other children,
        // and LoggingExceptionHandler kind 0 only prints uncaught exceptions to standard output.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)).plus(new LoggingExceptionHandler(0)));
        String localizedMessage = "GET";
        this.requestMethod = localizedMessage;
        // One second, in milliseconds.
        this.timeoutMillis = 1000;
    }

    /**
     * Writes isRunning directly; the matching read is access$getRunning$p below.
     */
    public static final void access$setRunning(DownloadTask downloadTask, boolean running) {
        downloadTask.isRunning = running;
    }

    public static final DownloadEventHandler access$getDownloader$p(DownloadTask downloadTask) {
        return downloadTask.downloader;
    }

    public static final FileDao access$getFileDao$p(DownloadTask downloadTask) {
        return downloadTask.fileDao;
    }

    public static final FileData access$getFileData$p(DownloadTask downloadTask) {
        return downloadTask.fileData;
    }

    public static final String access$getRequestMethod$p(DownloadTask downloadTask) {
        return downloadTask.requestMethod;
    }

    public static final long access$getTimeoutMillis$p(DownloadTask downloadTask) {
        return downloadTask.timeoutMillis;
    }

    public static final boolean access$getRunning$p(DownloadTask downloadTask) {
        return downloadTask.isRunning;
    }

    /** Runs startDownloadBody in the task's scope; cancelling the scope stops it. */
    public final Job startDownload() {
        // CoroutineStart.DEFAULT schedules the body at once on the scope's IO dispatcher, and the
        // returned Job lets a caller cancel just this launch.
        return BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> StartDownloadBodyKt.startDownloadBody(s, this, continuation));
    }

    /**
     * Starts false; DownloadService sets it when the task resumes a paused download.
     */
    public final boolean isCancelled() {
        return this.cancelled;
    }
}
