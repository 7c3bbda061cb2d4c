/*
 * Base application that gets its Hilt component through an ApplicationComponentManager, which
 * creates the component on first request. In onCreate it runs a one-time injection step before
 * calling the platform onCreate.
 */
package app.hilt;

import android.app.Application;

import com.example.downloader.DownloaderApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import app.loader.LocaleManager;

public abstract class HiltDownloaderApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean injected = false;
    /**
     * generatedComponent delegates here. The manager is given a LocaleManager built over this
     * application.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new LocaleManager(this, 7));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injection step runs only on the first call.
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless the component implements
            // DownloaderAppInjector and this application is a DownloaderApp.
            DownloaderAppInjector injector = (DownloaderAppInjector) this.generatedComponent();
            DownloaderApp app = (DownloaderApp) this;
            injector.getClass();
        }

        super.onCreate();
    }
}
