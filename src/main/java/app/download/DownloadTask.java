package app.download;

import com.example.downloader.downloader.DownloadEventHandler;
import com.example.downloader.models.FileData;

import app.collections.CollectionUtils;
import app.db.FileDao;
import app.jobs.CoroutineDispatchers;
import app.runtime.Intrinsics;
import app.scope.ContextScope;

public final class DownloadTask {
    public boolean cancelled;
    public final DownloadEventHandler downloader;
    public final FileData fileData;
    public final FileDao fileDao;
    public final ContextScope scope;
    public boolean running;

    public final String requestMethod;
    public final long timeoutMillis;

    public DownloadTask(DownloadEventHandler downloadEventHandler, FileData fileData2, FileDao fileDao2) {
        // Only fileData and fileDao are checked; downloadEventHandler may be null.
        Intrinsics.checkNotNullParameter(fileData2, "fileData");
        Intrinsics.checkNotNullParameter(fileDao2, "fileDao");
        this.downloader = downloadEventHandler;
        this.fileData = fileData2;
        this.fileDao = fileDao2;
        // The scope runs on the io dispatcher with a kind-0 handler, so uncaught exceptions are
        // printed and savingEnabled is left unchanged.
        this.scope = CollectionUtils.createScope(kotlin.coroutines.a_2.a(CoroutineDispatchers.io, com.bumptech.glide.c_2.c()).plus(new LoggingExceptionHandler(0)));
        String localizedMessage = "GET";
        this.requestMethod = localizedMessage;
        // Every task uses "GET" and a fixed 1000 ms timeout.
        this.timeoutMillis = 1000;
    }

    /**
     * These static accessors mirror the fields; running is the only one with a setter.
     */
    public static final void access$setRunning(DownloadTask downloadTask, boolean running) {
        downloadTask.running = running;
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
        return downloadTask.running;
    }

    /**
     * Starts false; nothing in this class sets it.
     */
    public final boolean isCancelled() {
        return this.cancelled;
    }
}
