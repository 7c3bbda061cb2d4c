/*
 * Acts as the activity-level component, built by ActivityComponentImpl's builder. It gives
 * activities and their fragments Hilt's default view model factory, made from a set of the nine
 * view model class names and a builder for the view-model component. It also hands out builders
 * for the fragment-level component and passes itself down to them.
 */
package app.hilt;

import builders.ViewModelComponentBuilder;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import injectors.ActivityInjector;

public final class ViewModelMapComponent implements ActivityInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

    public final ViewModelMapComponent self = this;
    public final SingletonComponentImpl singleton;
    public final ActivityComponentImpl activityImpl;

    public ViewModelMapComponent(SingletonComponentImpl singleton, ActivityComponentImpl activityImpl) {
        this.singleton = singleton;
        this.activityImpl = activityImpl;
    }

    /**
     * The set must hold exactly the nine names listed in of(...). They match ViewModelProvider
     * ids 0 to 8 in order, so a new view model needs a name here, the new count and a provider
     * case.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory viewModelFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), viewModelComponentBuilder());
    }

    public final Map<Class<?>, Boolean> viewModelKeys() {
        // The last three names sit in this array and are added after the first six, in the order
        // written.
        String strs[] = new String[] {
                "com.example.downloader.ui.whatsapp.status.StatusViewModel","com.example.downloader.ui.tabs.TabsViewModel","com.example.downloader.ui.videoplayer.VideoPlayerViewModel"
                };

        // ImmutableSet.of ignores duplicates, so a repeated name would shrink the set instead of
        // failing.
        ImmutableSet<String> StringSet = ImmutableSet.of("com.example.downloader.ui.player.allvideos.AllVideosViewModel","com.example.downloader.ui.downloads.DownloadsViewModel","com.example.downloader.ui.history.HistoryViewModel","com.example.downloader.ui.homemain.HomeMainViewModel","com.example.downloader.ui.home.HomeViewModel","com.example.downloader.ui.settings.SettingsViewModel",strs[0],strs[1],strs[2]);
        // Maps each name to TRUE. LazyClassKeyMap matches the string keys to classes on lookup, so
        // Hilt can test whether a class belongs to the set.
        return LazyClassKeyMap.of(com.google.common.collect.Maps.asMap(StringSet, name -> Boolean.TRUE));
    }

    public final ViewModelComponentBuilder viewModelComponentBuilder() {
        // Returns a new builder on each call, over the singleton and retained components, with 0
        // as its third argument.
        return new ViewModelComponentBuilder(singleton, activityImpl, 0);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Same as viewModelFactory, so each call returns a new factory object.
        return viewModelFactory();
    }

    @Override
    public final dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Passes self, so each fragment component reaches this activity's factory.
        return new ViewComponentImpl.FragmentComponentBuilder(singleton, self);
    }

}
