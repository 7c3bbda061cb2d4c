package app.hilt;

import modules.AppModule;

import service.DownloadFragmentComponent;

public final class FragmentComponentImpl implements DownloadFragmentComponent, jc.a_2 {

    public final SingletonComponentImpl singletonImpl;
    public final AppModule notificationModule;
    public lc.a_2 downloadingIntentProvider;
    public lc.a_2 downloadingViewsProvider;
    public lc.a_2 downloadingBuilderProvider;
    public lc.a_2 downloadedIntentProvider;
    public lc.a_2 downloadedViewsProvider;
    public lc.a_2 downloadedBuilderProvider;

    public FragmentComponentImpl(
            SingletonComponentImpl singletonImpl, AppModule notificationModule) {
        this.singletonImpl = singletonImpl;
        this.notificationModule = notificationModule;


        // Intent and views providers come before the builder providers that read them. The third
        // argument is channelId: 1/2/0 for downloading and 4/5/3 for downloaded, all with id 1.
        this.downloadingIntentProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 1, 1));
        this.downloadingViewsProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 2, 1));
        this.downloadingBuilderProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 0, 1));
        this.downloadedIntentProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 4, 1));
        this.downloadedViewsProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 5, 1));
        this.downloadedBuilderProvider =
                kc.a_2.a(new NotificationProvider(singletonImpl, this, 3, 1));
    }
}
