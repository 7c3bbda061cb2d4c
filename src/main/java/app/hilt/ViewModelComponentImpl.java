package app.hilt;

/**
 * Providers are stored without a kc.a_2.a wrapper, unlike the other components.
 */
public final class ViewModelComponentImpl
        implements
        hc.e_2,
        jc.a_2 {
    public final SingletonComponentImpl singleton;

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

        // The third argument picks the view model case in ViewModelProvider.get.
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

}
