/*
 * Provides the Hilt component for a download service and, on first creation, fills the concrete
 * DownloadService's fields from it. generatedComponent lazily builds one ServiceComponentManager.
 * onCreate uses that component to pull two notification builders, two RemoteViews layouts and two
 * DAOs from their providers, and it does this before Android's own onCreate runs.
 */
package app.download;

import android.app.Service;
import android.widget.RemoteViews;

import com.example.downloader.downloader.DownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import app.hilt.FragmentComponentImpl;
import app.hilt.SingletonComponentImpl;
import androidx.core.app.NotificationCompat;

import service.DownloadFragmentComponent;

import app.db.FileDao;
import app.db.FileDownloadedDao;

public abstract class BaseDownloadService extends Service implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check under the lock keeps two racing threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag makes injection run at most once per instance, even if onCreate is
        // called again.
        if (!this.injected) {
            this.injected = true;
            DownloadFragmentComponent injector = (DownloadFragmentComponent) generatedComponent();
            // The cast succeeds only when this instance is a DownloadService; any other subclass
            // throws ClassCastException here.
            DownloadService service = (DownloadService) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            service.downloadingNotificationBuilder = (NotificationCompat.Builder) component.downloadingBuilderProvider.get();
            service.downloadedNotificationBuilder = (NotificationCompat.Builder) component.downloadedBuilderProvider.get();
            service.downloadingLayout = (RemoteViews) component.downloadingViewsProvider.get();
            service.downloadedLayout = (RemoteViews) component.downloadedViewsProvider.get();
            SingletonComponentImpl singletonImpl = component.singletonImpl;
            service.fileDao = (FileDao) singletonImpl.fileDaoProvider.get();
            service.fileDownloadedDao = (FileDownloadedDao) singletonImpl.fileDownloadedDaoProvider.get();
        }
        super.onCreate();
    }
}
