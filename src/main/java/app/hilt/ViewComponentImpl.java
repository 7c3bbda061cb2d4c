/*
 * Acts as the fragment-level component. It implements the injector interfaces of many fragments
 * and Hilt's fragment entry point, and it keeps the singleton and activity-level components it was
 * built from. Fragments get their view model factory from the activity-level component. Fragment
 * view models therefore resolve through the same key set and view-model component builder as their
 * activity's.
 */
package app.hilt;

import app.bookmarks.BookmarkBottomSheetComponent;
import app.bookmarks.BookmarkFragmentComponent;

import videoplayer.VideoPlayerFragmentComponent;

import statusui.DownloadedStatusFragmentInjector;

import downloadui.DownloadingFragmentInjector;

import components.DownloadedFragment_GeneratedInjector;

import foldersinjection.FoldersComponent;
import playerinjection.FolderVideosComponent;

import app.historyback.HistoryComponent;

import app.home.HomeMainComponent;

import playlistcomponent.PlayListFragmentComponent;

import components.MainFragmentComponent;

import allvideosinjection.AllVideosComponent;

import core.HomeFragment_GeneratedInjector;

import addprivate.AddPrivateVideosFragmentComponent;

import playerinjection.PlayerComponent;

import bradeto.BradeToFragmentComponent;

import settingscomponent.SettingsFragmentComponent;

import status.StatusFragmentComponent;

import di.ViewStatusFragmentInjector;

import tabsui.TabsFragmentComponent;

import pin.PinFragmentComponent;

public final class ViewComponentImpl
        implements
        BookmarkBottomSheetComponent,
        BookmarkFragmentComponent,
        DownloadedFragment_GeneratedInjector,
        DownloadedStatusFragmentInjector,
        DownloadingFragmentInjector,
        HistoryComponent,
        PlayListFragmentComponent,
        HomeMainComponent,
        MainFragmentComponent,
        FoldersComponent,
        FolderVideosComponent,
        AllVideosComponent,
        HomeFragment_GeneratedInjector,
        AddPrivateVideosFragmentComponent,
        SettingsFragmentComponent,
        TabsFragmentComponent,
        StatusFragmentComponent,
        PinFragmentComponent,
        BradeToFragmentComponent,
        VideoPlayerFragmentComponent,
        PlayerComponent,
        ViewStatusFragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

    /**
     * Kept so code built on this component can reach singleton-scoped providers.
     */
    public final SingletonComponentImpl singletonImpl;
    /**
     * The activity-level component whose view model factory fragments borrow.
     */
    public final ViewModelMapComponent activityImpl;

    public ViewComponentImpl(
            SingletonComponentImpl singletonImpl,
            ViewModelMapComponent activityImpl
    ) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates instead of building its own factory; each call produces a new factory object
        // from the activity's key set.
        return activityImpl.viewModelFactory();
    }

    /**
     * Handed out by ViewModelMapComponent.fragmentComponentBuilder, one new builder per call.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public final SingletonComponentImpl singleton;
        public final ViewModelMapComponent activityImpl;
        public androidx.fragment.app.Fragment fragment;

        public FragmentComponentBuilder(SingletonComponentImpl singleton, ViewModelMapComponent activityImpl) {
            this.singleton = singleton;
            this.activityImpl = activityImpl;
        }

        @Override
        public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
            // A null fragment fails immediately with NullPointerException.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            // Throws IllegalStateException unless fragment(...) ran first. The new component keeps
            // only the two parent components.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
            return new ViewComponentImpl(singleton, activityImpl);
        }
    }
}
