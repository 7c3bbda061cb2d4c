package app.hilt;

import android.content.Context;

import api.DownloadApi;
import api.DownloaderApi;
import api.InfoApi;
import api.SearchApi;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.repositories.DownloaderRepository;

import db.BookmarkDao;
import app.db.FileDao;
import db.FileDownloadedDao;
import db.HistoryDao;
import db.StatusDao;
import db.TabDao;

import j5.w_2;

import modules.AppModule;

import okhttp3.OkHttpClient;

import q3.v_2;

import se.o0_2;
import se.p0_2;

public final class SingletonProvider implements lc.a_2 {

    public final SingletonComponentImpl singletonImpl;
    public final int id;

    public SingletonProvider(SingletonComponentImpl singletonImpl, int id){
        this.singletonImpl = singletonImpl;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (id){
            case 0:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                FileDao fileDao = database.fileDao();
                w_2.g(fileDao);
                return fileDao;
            }
            case 1:{
                AppModule module = singletonImpl.databaseModule;
                Context context = singletonImpl.module.b;
                w_2.g(context);
                module.getClass();
                // The database name and migrations are fixed here, and every DAO case reads this
                // one appDatabaseProvider.
                v_2 databaseBuilder = ga.b_2.j(context, AppDatabase.class, "DownloaderAppDatabase");
                // The four migrations are added in order before b() builds the database.
                databaseBuilder.a(AppDatabase.FIRST_MIGRATION);
                databaseBuilder.a(AppDatabase.SECOND_MIGRATION);
                databaseBuilder.a(AppDatabase.THIRD_MIGRATION);
                databaseBuilder.a(AppDatabase.FOURTH_MIGRATION);
                AppDatabase appDatabase = (AppDatabase) databaseBuilder.b();
                return appDatabase;
            }
            case 2:{
                AppModule networkModule = singletonImpl.networkModule;
                // Dependencies are fetched before the three search, downloader and download
                // services are built.
                TabDao tabDao = (TabDao) singletonImpl.tabDaoProvider.get();
                FileDao fileDao = (FileDao) singletonImpl.fileDaoProvider.get();
                FileDownloadedDao fileDownloadedDao = (FileDownloadedDao) singletonImpl.fileDownloadedDaoProvider.get();
                HistoryDao historyDao = (HistoryDao) singletonImpl.historyDaoProvider.get();
                BookmarkDao bookmarkDao = (BookmarkDao) singletonImpl.bookmarkDaoProvider.get();
                StatusDao statusDao = (StatusDao) singletonImpl.statusDaoProvider.get();
                InfoApi infoApi = (InfoApi) singletonImpl.provideApiService.get();
                OkHttpClient okHttpClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                AppModule module = singletonImpl.networkModule;
                module.getClass();
                nc.i_2.q(okHttpClient, "okHttpClient");
                // Each service gets its own builder, serializer and base URL, but the client comes
                // from the same provideOkHttpClient.
                o0_2 searchBuilder = new o0_2();
                qa.f_2 searchSerializer = new qa.f_2();
                searchBuilder.a(new te.a_2(searchSerializer));
                searchBuilder.b("https://suggestqueries.google.com");
                searchBuilder.b = okHttpClient;
                Object suggestionApiService = searchBuilder.c().b(SearchApi.class);
                nc.i_2.p(suggestionApiService, "create(...)");
                SearchApi searchApi = (SearchApi) suggestionApiService;
                OkHttpClient secondClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                module.getClass();
                nc.i_2.q(secondClient, "okHttpClient");
                o0_2 downloaderBuilder = new o0_2();
                qa.f_2 downloaderSerializer = new qa.f_2();
                downloaderBuilder.a(new te.a_2(downloaderSerializer));
                downloaderBuilder.b("https://www.getfvid.com/");
                downloaderBuilder.b = secondClient;
                Object apiService = downloaderBuilder.c().b(DownloaderApi.class);
                nc.i_2.p(apiService, "create(...)");
                DownloaderApi downloaderApi = (DownloaderApi) apiService;
                OkHttpClient thirdClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                module.getClass();
                nc.i_2.q(thirdClient, "okHttpClient");
                o0_2 downloadBuilder = new o0_2();
                qa.f_2 downloadSerializer = new qa.f_2();
                downloadBuilder.a(new te.a_2(downloadSerializer));
                downloadBuilder.b("https://fdown.net/");
                downloadBuilder.b = thirdClient;
                Object apiService2 = downloadBuilder.c().b(DownloadApi.class);
                nc.i_2.p(apiService2, "create(...)");
                DownloadApi downloadApi = (DownloadApi) apiService2;
                networkModule.getClass();
                nc.i_2.q(tabDao, "tabDao");
                nc.i_2.q(fileDao, "fileDao");
                nc.i_2.q(fileDownloadedDao, "fileDownloadedDao");
                nc.i_2.q(historyDao, "historyDao");
                nc.i_2.q(bookmarkDao, "bookmarkDao");
                nc.i_2.q(statusDao, "statusDao");
                nc.i_2.q(infoApi, "downloaderApiService");
                // The order of these arguments must match the DownloaderRepository constructor;
                // swapping two DAOs of compatible type would still compile.
                return new DownloaderRepository(tabDao, fileDao, fileDownloadedDao, historyDao, bookmarkDao, statusDao, infoApi, searchApi, downloaderApi, downloadApi);
            }
            case 3:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                TabDao tabDao = database.tabDao();
                w_2.g(tabDao);
                return tabDao;
            }
            case 4:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                FileDownloadedDao fileDownloadedDao = database.fileDownloadedDao();
                w_2.g(fileDownloadedDao);
                return fileDownloadedDao;
            }
            case 5:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                HistoryDao historyDao = database.historyDao();
                w_2.g(historyDao);
                return historyDao;
            }
            case 6:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                BookmarkDao bookmarkDao = database.bookmarkDao();
                w_2.g(bookmarkDao);
                return bookmarkDao;
            }
            case 7:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                nc.i_2.q(database, "appDatabase");
                StatusDao statusDao = database.statusDao();
                w_2.g(statusDao);
                return statusDao;
            }
            case 8:{
                AppModule networkModule = singletonImpl.networkModule;
                // Reads the client provider, so this case depends on id 9.
                OkHttpClient okHttpClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                singletonImpl.networkModule.getClass();
                nc.i_2.q(okHttpClient, "okHttpClient");
                o0_2 infoBuilder = new o0_2();
                qa.f_2 infoSerializer = new qa.f_2();
                infoBuilder.a(new te.a_2(infoSerializer));
                infoBuilder.b("http://backend.example/");
                infoBuilder.b = okHttpClient;
                p0_2 retrofit = infoBuilder.c();
                networkModule.getClass();
                Object infoApi = retrofit.b(InfoApi.class);
                nc.i_2.p(infoApi, "create(...)");
                return (InfoApi) infoApi;
            }
            case 9:{
                singletonImpl.networkModule.getClass();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // A fresh builder leaves every OkHttp setting at the library default.
                return new OkHttpClient(clientBuilder);
            }
        }
        // Reached only for an id with no case above.
        throw new AssertionError(id);
    }
}
