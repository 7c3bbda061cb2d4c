/*
 * Acts as the service-level component: the singleton component's service builder creates it, each
 * time with a new AppModule. It sets up six memoized providers that together make two notification
 * builders, one for downloads in progress and one for finished downloads. Each builder is made
 * from its own pending intent and custom view.
 */
package app.hilt;

import modules.AppModule;

import service.DownloadFragmentComponent;

public final class FragmentComponentImpl implements DownloadFragmentComponent, dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {

    public final SingletonComponentImpl singletonImpl;
    /**
     * Read by every notification case in NotificationProvider. Each service component gets its own
     * instance.
     */
    public final AppModule notificationModule;
    public dagger.internal.Provider downloadingIntentProvider;
    public dagger.internal.Provider downloadingViewsProvider;
    public dagger.internal.Provider downloadingBuilderProvider;
    public dagger.internal.Provider downloadedIntentProvider;
    public dagger.internal.Provider downloadedViewsProvider;
    public dagger.internal.Provider downloadedBuilderProvider;

    public FragmentComponentImpl(
            SingletonComponentImpl singletonImpl, AppModule notificationModule) {
        this.singletonImpl = singletonImpl;
        this.notificationModule = notificationModule;


        // The builder providers, cases 0 and 3, read the intent and view providers from this
        // component only when get runs, so the order of these assignments does not matter.
        // DoubleCheck keeps one intent, one view and one builder per component.
        this.downloadingIntentProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 1, 1));
        this.downloadingViewsProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 2, 1));
        this.downloadingBuilderProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 0, 1));
        this.downloadedIntentProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 4, 1));
        this.downloadedViewsProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 5, 1));
        this.downloadedBuilderProvider =
                dagger.internal.DoubleCheck.provider(new NotificationProvider(singletonImpl, this, 3, 1));
    }
}
