/*
 * A single Provider class that builds every singleton-scoped object, chosen by id. Case 1 builds
 * the Room database, and cases 0 and 3 to 7 each take one DAO from it. Case 9 makes a default
 * OkHttpClient and case 8 builds a Retrofit info API on that client. Case 2 assembles the
 * repository from six DAOs, the info API and three more Retrofit services it builds itself.
 * Dependencies come through the owning SingletonComponentImpl's DoubleCheck providers, which
 * decide what is shared.
 */
package app.hilt;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import api.DownloadApi;
import api.DownloaderApi;
import api.InfoApi;
import api.SearchApi;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.repositories.DownloaderRepository;

import app.db.BookmarkDao;
import app.db.FileDao;
import app.db.FileDownloadedDao;
import app.db.HistoryDao;
import app.db.StatusDao;
import app.db.TabDao;

import dagger.internal.Preconditions;

import modules.AppModule;

import okhttp3.OkHttpClient;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.Gson;

public final class SingletonProvider implements dagger.internal.Provider {

    public final SingletonComponentImpl singletonImpl;
    /**
     * The index for get's switch. SingletonComponentImpl assigns 0 to 9, and any other value
     * throws AssertionError.
     */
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
                // Goes through the memoized database provider, so every DAO shares one database
                // instance.
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                FileDao fileDao = database.fileDao();
                // A null DAO from Room fails here with Dagger's null-from-@Provides
                // NullPointerException.
                Preconditions.checkNotNullFromProvides(fileDao);
                return fileDao;
            }
            case 1:{
                AppModule module = singletonImpl.databaseModule;
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                Preconditions.checkNotNullFromProvides(context);
                module.getClass();
                // Room keys storage by this file name, so changing the name starts from an empty
                // database instead of the existing one on the device.
                RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(context, AppDatabase.class, "DownloaderAppDatabase");
                // The four migrations are added in order before build() builds the database.
                databaseBuilder.addMigrations(AppDatabase.FIRST_MIGRATION);
                databaseBuilder.addMigrations(AppDatabase.SECOND_MIGRATION);
                databaseBuilder.addMigrations(AppDatabase.THIRD_MIGRATION);
                databaseBuilder.addMigrations(AppDatabase.FOURTH_MIGRATION);
                // build() does not open the database. When it is first opened, Room needs a
                // migration path from the stored version, and nothing here enables destructive
                // migration.
                AppDatabase appDatabase = (AppDatabase) databaseBuilder.build();
                return appDatabase;
            }
            case 2:{
                AppModule networkModule = singletonImpl.networkModule;
                // The six DAOs, the info API and a client are fetched first. Each get goes through
                // a DoubleCheck, so these are the shared instances.
                TabDao tabDao = (TabDao) singletonImpl.tabDaoProvider.get();
                FileDao fileDao = (FileDao) singletonImpl.fileDaoProvider.get();
                FileDownloadedDao fileDownloadedDao = (FileDownloadedDao) singletonImpl.fileDownloadedDaoProvider.get();
                HistoryDao historyDao = (HistoryDao) singletonImpl.historyDaoProvider.get();
                BookmarkDao bookmarkDao = (BookmarkDao) singletonImpl.bookmarkDaoProvider.get();
                StatusDao statusDao = (StatusDao) singletonImpl.statusDaoProvider.get();
                InfoApi infoApi = (InfoApi) singletonImpl.provideApiService.get();
                // All gets on provideOkHttpClient, here, below and in case 8, return one memoized
                // client, so the four services share its connection pool.
                OkHttpClient okHttpClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                AppModule module = singletonImpl.networkModule;
                module.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                // Each of the three services gets its own Retrofit and Gson instance; only the
                // base URL and the service interface differ.
                Retrofit.Builder searchBuilder = new Retrofit.Builder();
                Gson searchSerializer = new Gson();
                searchBuilder.addConverterFactory(GsonConverterFactory.create(searchSerializer));
                // All four services read the same property key, so setting downloader.api.url
                // redirects every one of them at once; otherwise each uses its own default. A base
                // URL with a path must end in "/", or Retrofit rejects it with
                // IllegalArgumentException.
                searchBuilder.baseUrl(System.getProperty("downloader.api.url", "https://suggestqueries.google.com"));
                searchBuilder.client(okHttpClient);
                // create returns a dynamic proxy; no request is made until one of its methods is
                // called.
                Object suggestionApiService = searchBuilder.build().create(SearchApi.class);
                Intrinsics.checkNotNullExpressionValue(suggestionApiService, "create(...)");
                SearchApi searchApi = (SearchApi) suggestionApiService;
                OkHttpClient secondClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(secondClient, "okHttpClient");
                Retrofit.Builder downloaderBuilder = new Retrofit.Builder();
                Gson downloaderSerializer = new Gson();
                downloaderBuilder.addConverterFactory(GsonConverterFactory.create(downloaderSerializer));
                downloaderBuilder.baseUrl(System.getProperty("downloader.api.url", "https://www.getfvid.com/"));
                downloaderBuilder.client(secondClient);
                Object apiService = downloaderBuilder.build().create(DownloaderApi.class);
                Intrinsics.checkNotNullExpressionValue(apiService, "create(...)");
                DownloaderApi downloaderApi = (DownloaderApi) apiService;
                OkHttpClient thirdClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(thirdClient, "okHttpClient");
                Retrofit.Builder downloadBuilder = new Retrofit.Builder();
                Gson downloadSerializer = new Gson();
                downloadBuilder.addConverterFactory(GsonConverterFactory.create(downloadSerializer));
                downloadBuilder.baseUrl(System.getProperty("downloader.api.url", "https://fdown.net/"));
                downloadBuilder.client(thirdClient);
                Object apiService2 = downloadBuilder.build().create(DownloadApi.class);
                Intrinsics.checkNotNullExpressionValue(apiService2, "create(...)");
                DownloadApi downloadApi = (DownloadApi) apiService2;
                // These null checks run after the three services are built, so a null DAO or info
                // API is reported only at this point.
                networkModule.getClass();
                Intrinsics.checkNotNullParameter(tabDao, "tabDao");
                Intrinsics.checkNotNullParameter(fileDao, "fileDao");
                Intrinsics.checkNotNullParameter(fileDownloadedDao, "fileDownloadedDao");
                Intrinsics.checkNotNullParameter(historyDao, "historyDao");
                Intrinsics.checkNotNullParameter(bookmarkDao, "bookmarkDao");
                Intrinsics.checkNotNullParameter(statusDao, "statusDao");
                Intrinsics.checkNotNullParameter(infoApi, "downloaderApiService");
                // The argument order must match the DownloaderRepository constructor: six DAOs,
                // then the info, search, downloader and download services.
                return new DownloaderRepository(tabDao, fileDao, fileDownloadedDao, historyDao, bookmarkDao, statusDao, infoApi, searchApi, downloaderApi, downloadApi);
            }
            case 3:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                TabDao tabDao = database.tabDao();
                Preconditions.checkNotNullFromProvides(tabDao);
                return tabDao;
            }
            case 4:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                FileDownloadedDao fileDownloadedDao = database.fileDownloadedDao();
                Preconditions.checkNotNullFromProvides(fileDownloadedDao);
                return fileDownloadedDao;
            }
            case 5:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                HistoryDao historyDao = database.historyDao();
                Preconditions.checkNotNullFromProvides(historyDao);
                return historyDao;
            }
            case 6:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                BookmarkDao bookmarkDao = database.bookmarkDao();
                Preconditions.checkNotNullFromProvides(bookmarkDao);
                return bookmarkDao;
            }
            case 7:{
                AppModule module = singletonImpl.databaseModule;
                AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                StatusDao statusDao = database.statusDao();
                Preconditions.checkNotNullFromProvides(statusDao);
                return statusDao;
            }
            case 8:{
                AppModule networkModule = singletonImpl.networkModule;
                OkHttpClient okHttpClient = (OkHttpClient) singletonImpl.provideOkHttpClient.get();
                singletonImpl.networkModule.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                Retrofit.Builder infoBuilder = new Retrofit.Builder();
                Gson infoSerializer = new Gson();
                infoBuilder.addConverterFactory(GsonConverterFactory.create(infoSerializer));
                // Uses the same property key as case 2, so setting it redirects this service too.
                infoBuilder.baseUrl(System.getProperty("downloader.api.url", "http://backend.example/"));
                infoBuilder.client(okHttpClient);
                Retrofit retrofit = infoBuilder.build();
                networkModule.getClass();
                Object infoApi = retrofit.create(InfoApi.class);
                Intrinsics.checkNotNullExpressionValue(infoApi, "create(...)");
                return (InfoApi) infoApi;
            }
            case 9:{
                singletonImpl.networkModule.getClass();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Builds a client with OkHttp's defaults; no interceptors or timeouts are set on
                // the builder.
                return new OkHttpClient(clientBuilder);
            }
        }
        // Every case returns, so only an id outside 0 to 9 gets here.
        throw new AssertionError(id);
    }
}
