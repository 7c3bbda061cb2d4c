package app.hilt;

import builders.ViewModelComponentBuilder;

import com.google.common.collect.ImmutableSet;

import app.serialization.ObjectFactory;

import injectors.ActivityInjector;

public final class ViewModelMapComponent implements ActivityInjector, hc.a_2,
        dagger.hilt.android.internal.managers.h_2, jc.a_2 {

    public final ViewModelMapComponent self = this;
    public final SingletonComponentImpl singleton;
    public final ActivityComponentImpl activityImpl;

    public ViewModelMapComponent(SingletonComponentImpl singleton, ActivityComponentImpl activityImpl) {
        this.singleton = singleton;
        this.activityImpl = activityImpl;
    }

    /**
     * The set must hold exactly the nine names counted in j(9, ...). They match ViewModelProvider
     * ids 0 to 8 in order, so a new view model needs a name here, the new count and a provider
     * case.
     */
    public final ObjectFactory viewModelFactory() {
        String strs[] = new String[] {
                "com.example.downloader.ui.whatsapp.status.StatusViewModel","com.example.downloader.ui.tabs.TabsViewModel","com.example.downloader.ui.videoplayer.VideoPlayerViewModel"
                };
        int immutableSetConstant = ImmutableSet.d;

        ImmutableSet<String> StringSet = ImmutableSet.j(9, "com.example.downloader.ui.player.allvideos.AllVideosViewModel","com.example.downloader.ui.downloads.DownloadsViewModel","com.example.downloader.ui.history.HistoryViewModel","com.example.downloader.ui.homemain.HomeMainViewModel","com.example.downloader.ui.home.HomeViewModel","com.example.downloader.ui.settings.SettingsViewModel",strs[0],strs[1],strs[2]);
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder(singleton, activityImpl, 0);
        return new ObjectFactory(StringSet, builder, 15);
    }

}
