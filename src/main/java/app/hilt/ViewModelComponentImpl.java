/*
 * Acts as the view-model component. It creates nine ViewModelProvider instances, one per view
 * model, and gives Hilt's view model factory a map from view model class to provider. The
 * providers rely on the singleton component for the repository and the Application. Each lookup
 * through the map constructs a new view model, and the owner's ViewModelStore decides whether it
 * is kept.
 */
package app.hilt;

/**
 * Providers are stored without a DoubleCheck.provider wrapper, unlike the other components.
 */
public final class ViewModelComponentImpl
        implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
    public final SingletonComponentImpl singleton;

    /**
     * Index 0 in ViewModelProvider's switch. The following fields take 1 to 8 in declaration
     * order.
     */
    public ViewModelProvider allVideosProvider;

    public ViewModelProvider downloadsProvider;

    public ViewModelProvider historyProvider;

    public ViewModelProvider homeMainProvider;

    public ViewModelProvider homeViewModelProvider;

    public ViewModelProvider settingsProvider;

    public ViewModelProvider statusProvider;

    public ViewModelProvider tabsProvider;

    public ViewModelProvider videoPlayerProvider;

    public ViewModelComponentImpl(
            SingletonComponentImpl singleton
            ,ActivityComponentImpl activityImpl) {
        this.singleton = singleton;

        // The ids passed here must line up with the cases in ViewModelProvider.get, or a view
        // model class would map to the wrong constructor.
        this.allVideosProvider =
                new ViewModelProvider(singleton,this, 0);
        this.downloadsProvider =
                new ViewModelProvider(singleton,this, 1);
        this.historyProvider =
                new ViewModelProvider(singleton,this, 2);
        this.homeMainProvider =
                new ViewModelProvider(singleton,this, 3);
        this.homeViewModelProvider =
                new ViewModelProvider(singleton,this, 4);
        this.settingsProvider =
                new ViewModelProvider(singleton,this, 5);
        this.statusProvider =
                new ViewModelProvider(singleton,this, 6);
        this.tabsProvider =
                new ViewModelProvider(singleton,this, 7);
        this.videoPlayerProvider =
                new ViewModelProvider(singleton,this, 8);
    }

    /** Keyed by the same nine class names as ViewModelMapComponent's set. */
    @Override
    public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // LazyClassKeyMap keeps string keys and matches them to Class objects on lookup, so a
        // misspelled name fails silently as a missing entry. ImmutableMap's build throws
        // IllegalArgumentException on a duplicate key.
        return dagger.internal.LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, javax.inject.Provider<androidx.lifecycle.ViewModel>>builderWithExpectedSize(9)
                .put("com.example.downloader.ui.player.allvideos.AllVideosViewModel", (javax.inject.Provider) allVideosProvider)
                .put("com.example.downloader.ui.downloads.DownloadsViewModel", (javax.inject.Provider) downloadsProvider)
                .put("com.example.downloader.ui.history.HistoryViewModel", (javax.inject.Provider) historyProvider)
                .put("com.example.downloader.ui.homemain.HomeMainViewModel", (javax.inject.Provider) homeMainProvider)
                .put("com.example.downloader.ui.home.HomeViewModel", (javax.inject.Provider) homeViewModelProvider)
                .put("com.example.downloader.ui.settings.SettingsViewModel", (javax.inject.Provider) settingsProvider)
                .put("com.example.downloader.ui.whatsapp.status.StatusViewModel", (javax.inject.Provider) statusProvider)
                .put("com.example.downloader.ui.tabs.TabsViewModel", (javax.inject.Provider) tabsProvider)
                .put("com.example.downloader.ui.videoplayer.VideoPlayerViewModel", (javax.inject.Provider) videoPlayerProvider)
                .build());
    }

    @Override
    public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No assisted factories are registered, so Hilt finds none for any view model here.
        return java.util.Collections.emptyMap();
    }
}
