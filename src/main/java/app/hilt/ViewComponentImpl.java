package app.hilt;

import app.bookmarks.BookmarkBottomSheetComponent;
import app.bookmarks.BookmarkFragmentComponent;

import controls.ControlsFragmentComponent;

import downloaded.DownloadedStatusFragmentInjector;

import downloading.DownloadingFragmentInjector;

import downloads.DownloadsFragmentComponent;

import folders.FolderVideosComponent;
import folders.FolderVideosFragmentComponent;

import history.HistoryBackFragmentComponent;

import app.home.HomeMainComponent;

import listeners.ListenerFragmentComponent;

import main.MainFragmentComponent;

import media.MediaFragmentComponent;

import network.NetworkFragmentComponent;

import overlay.OverlayFragmentComponent;

import player.PlayerFragmentComponent;

import bradeto.BradeToFragmentComponent;

import settings.SettingsFragmentComponent;

import shell.ShellFragmentComponent;

import status.ViewStatusFragmentInjector;

import tabs.TabsFragmentComponent;

import vault.VaultFragmentComponent;

/**
 * One object serves as the component for every listed fragment.
 */
public final class ViewComponentImpl
        implements
        BookmarkBottomSheetComponent,
        BookmarkFragmentComponent,
        DownloadsFragmentComponent,
        DownloadedStatusFragmentInjector,
        DownloadingFragmentInjector,
        HistoryBackFragmentComponent,
        ListenerFragmentComponent,
        HomeMainComponent,
        MainFragmentComponent,
        FolderVideosComponent,
        FolderVideosFragmentComponent,
        MediaFragmentComponent,
        NetworkFragmentComponent,
        OverlayFragmentComponent,
        SettingsFragmentComponent,
        TabsFragmentComponent,
        ShellFragmentComponent,
        VaultFragmentComponent,
        BradeToFragmentComponent,
        ControlsFragmentComponent,
        PlayerFragmentComponent,
        ViewStatusFragmentInjector,
        hc.b_2,
        jc.a_2 {

    public final SingletonComponentImpl singletonImpl;
    /**
     * Despite its name, this field holds the ViewModelMapComponent this component was created
     * from, not an ActivityComponentImpl.
     */
    public final ViewModelMapComponent activityImpl;

    public ViewComponentImpl(
            SingletonComponentImpl singletonImpl,
            ViewModelMapComponent activityImpl
    ) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
    }


}
