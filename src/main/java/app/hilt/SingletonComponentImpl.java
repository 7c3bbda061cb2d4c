package app.hilt;

import modules.AppModule;

/**
 * networkModule and databaseModule share the AppModule type, so swapping constructor arguments
 * compiles without error.
 */
public final class SingletonComponentImpl implements DownloaderAppInjector, ec.a_2,
        dagger.hilt.android.internal.managers.d_2, dagger.hilt.android.internal.managers.j_2, jc.a_2 {

    public final SingletonComponentImpl self = this;
    public final AppModule databaseModule;
    public final cb.g_2 module;
    public final AppModule networkModule;
    public lc.a_2 appDatabaseProvider;
    public lc.a_2 fileDaoProvider;
    public lc.a_2 tabDaoProvider;
    public lc.a_2 fileDownloadedDaoProvider;
    public lc.a_2 historyDaoProvider;
    public lc.a_2 bookmarkDaoProvider;
    public lc.a_2 statusDaoProvider;
    public lc.a_2 provideOkHttpClient;
    public lc.a_2 provideApiService;
    public lc.a_2 repositoryProvider;

    public SingletonComponentImpl(
            AppModule networkModule, cb.g_2 module, AppModule databaseModule) {
        this.databaseModule = databaseModule;
        this.module = module;
        this.networkModule = networkModule;



        // Ids do not follow field order: 1 database, 0 file, 3 tab, 4 downloaded, 5 history, 6
        // bookmark, 7 status, 9 client, 8 info API, 2 repository. Each must match its case in
        // SingletonProvider.
        this.appDatabaseProvider =
                kc.a_2.a(new SingletonProvider(this, 1));
        this.fileDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 0));
        this.tabDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 3));
        this.fileDownloadedDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 4));
        this.historyDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 5));
        this.bookmarkDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 6));
        this.statusDaoProvider =
                kc.a_2.a(new SingletonProvider(this, 7));
        this.provideOkHttpClient =
                kc.a_2.a(new SingletonProvider(this, 9));
        this.provideApiService =
                kc.a_2.a(new SingletonProvider(this, 8));
        this.repositoryProvider =
                kc.a_2.a(new SingletonProvider(this, 2));
    }

}
