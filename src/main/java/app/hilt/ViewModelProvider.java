/*
 * A single Provider class that constructs each of the nine view models, chosen by id 0 to 8 in the
 * order ViewModelComponentImpl assigns them. All but id 8 take the repository from the singleton
 * component's memoized provider, so they share one DownloaderRepository. Ids 0, 6 and 8 also take
 * the Application, and id 4 additionally reads an API key from Firebase Remote Config. Each get
 * builds a new view model.
 */
package app.hilt;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import com.example.downloader.repositories.DownloaderRepository;
import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.history.HistoryViewModel;
import com.example.downloader.ui.home.HomeViewModel;
import com.example.downloader.ui.homemain.HomeMainViewModel;
import com.example.downloader.ui.player.allvideos.AllVideosViewModel;
import com.example.downloader.ui.settings.SettingsViewModel;
import com.example.downloader.ui.tabs.TabsViewModel;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;
import com.example.downloader.ui.whatsapp.status.StatusViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;
import dagger.hilt.android.internal.Contexts;

public final class ViewModelProvider implements dagger.internal.Provider {

    public final SingletonComponentImpl singletonImpl;
    public final ViewModelComponentImpl viewModelImpl;
    /**
     * Valid values are 0 to 8; any other value reaches the AssertionError after the switch.
     */
    public final int id;

    public ViewModelProvider(
            SingletonComponentImpl singletonImpl,
            ViewModelComponentImpl viewModelImpl,
            int id) {
        this.singletonImpl = singletonImpl;
        this.viewModelImpl = viewModelImpl;
        this.id = id;
    }



    @Override
    public final Object get() {
        switch (id) {
            case 0: {
                // Contexts.getApplication gets the Application from the application context;
                // checkNotNullFromProvides throws if the result is null.
                Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module));
                Preconditions.checkNotNullFromProvides(application);
                // Memoized in the singleton component, so this is the shared repository, not a new
                // one.
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new AllVideosViewModel(application, repository);
            }
            case 1: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new DownloadsViewModel(repository);
            }
            case 2: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new HistoryViewModel(repository);
            }
            case 3: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new HomeMainViewModel(repository);
            }
            case 4: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                HomeViewModel model = new HomeViewModel(repository);
                viewModelImpl.singleton.networkModule.getClass();
                // Read once at construction, so a value activated later does not reach an existing
                // HomeViewModel. getInstance needs the default FirebaseApp to be initialized or it
                // throws IllegalStateException.
                String apiKey = FirebaseRemoteConfig.getInstance().getString("api_key");
                Intrinsics.checkNotNullExpressionValue(apiKey, "getString(...)");
                // Assigned after the constructor returns, so the HomeViewModel constructor cannot
                // see the key.
                model.apiKey = apiKey;
                return model;
            }
            case 5: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new SettingsViewModel(repository);
            }
            case 6: {
                Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module));
                Preconditions.checkNotNullFromProvides(application);
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new StatusViewModel(application, repository);
            }
            case 7: {
                DownloaderRepository repository = (DownloaderRepository) singletonImpl.repositoryProvider.get();
                return new TabsViewModel(repository);
            }
            case 8: {
                Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module));
                Preconditions.checkNotNullFromProvides(application);
                // Needs only the Application; this case does not touch the repository.
                return new VideoPlayerViewModel(application);
            }
        }
        // Every valid id returns inside the switch.
        throw new AssertionError(id);
    }
}
