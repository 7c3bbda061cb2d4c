/*
 * Root of the dependency graph. It holds the application context module, the network and database
 * AppModule references, and ten memoized providers for the database, its DAOs, the HTTP client,
 * the info API and the repository. All ten share the SingletonProvider class, switched on an
 * index, and they read each other through this object's fields only when get runs. Requesting the
 * repository therefore pulls in the database, the six DAOs and the network services. It also hands
 * out builders for the retained and service components, and each of those receives this object.
 */
package app.hilt;

import modules.AppModule;

public final class SingletonComponentImpl implements DownloaderAppInjector, dagger.hilt.components.SingletonComponent,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public final SingletonComponentImpl self = this;
    public final AppModule databaseModule;
    /**
     * The application context source for every provider here and in NotificationProvider and
     * ViewModelProvider.
     */
    public final dagger.hilt.android.internal.modules.ApplicationContextModule module;
    public final AppModule networkModule;
    public dagger.internal.Provider appDatabaseProvider;
    public dagger.internal.Provider fileDaoProvider;
    public dagger.internal.Provider tabDaoProvider;
    public dagger.internal.Provider fileDownloadedDaoProvider;
    public dagger.internal.Provider historyDaoProvider;
    public dagger.internal.Provider bookmarkDaoProvider;
    public dagger.internal.Provider statusDaoProvider;
    public dagger.internal.Provider provideOkHttpClient;
    public dagger.internal.Provider provideApiService;
    public dagger.internal.Provider repositoryProvider;

    public SingletonComponentImpl(
            AppModule networkModule, dagger.hilt.android.internal.modules.ApplicationContextModule module, AppModule databaseModule) {
        this.databaseModule = databaseModule;
        this.module = module;
        this.networkModule = networkModule;



        // The indices follow SingletonProvider's switch, not field order: the database is 1, the
        // file DAO 0, the repository 2, the API service 8 and the client 9. No get runs during
        // construction, so assignment order is free.
        this.appDatabaseProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 1));
        // The DAO cases fetch the database through appDatabaseProvider, so all six DAOs come from
        // one database instance.
        this.fileDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 0));
        this.tabDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 3));
        this.fileDownloadedDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 4));
        this.historyDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 5));
        this.bookmarkDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 6));
        this.statusDaoProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 7));
        this.provideOkHttpClient =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 9));
        this.provideApiService =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 8));
        // Each DoubleCheck wrapper gives one instance per component, so every view model that asks
        // for the repository gets the same one.
        this.repositoryProvider =
                dagger.internal.DoubleCheck.provider(new SingletonProvider(this, 2));
    }

    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Returns an empty set, so this component adds no value for that flag.
        return java.util.Collections.emptySet();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder per call, and each build of it creates a new
        // ActivityComponentImpl.
        return new ActivityRetainedComponentBuilder(self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(self);
    }

    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final SingletonComponentImpl singleton;
        public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

        public ActivityRetainedComponentBuilder(SingletonComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
            // A null holder fails immediately with NullPointerException.
            this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder was never set. The new
            // component receives only the singleton component.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityComponentImpl(singleton);
        }
    }

    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public final SingletonComponentImpl singleton;
        public android.app.Service service;

        public ServiceComponentBuilder(SingletonComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public ServiceComponentBuilder service(android.app.Service service) {
            // A null service fails immediately with NullPointerException.
            this.service = dagger.internal.Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public dagger.hilt.android.components.ServiceComponent build() {
            // Throws IllegalStateException unless service(...) ran first.
            dagger.internal.Preconditions.checkBuilderRequirement(service, android.app.Service.class);
            // Each service component gets its own AppModule, so its notification objects are
            // separate from those of other service components.
            return new FragmentComponentImpl(singleton, new AppModule());
        }
    }
}
