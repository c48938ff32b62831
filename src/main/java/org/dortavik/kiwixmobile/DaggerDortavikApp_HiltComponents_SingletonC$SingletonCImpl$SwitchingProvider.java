/*
 * Builds each application-wide object of the singleton dependency graph on demand. get() switches
 * on the id fixed at construction and either constructs the matching object or looks it up.
 * Dependencies come from the other providers held by the shared singletonCImpl, so one get() can
 * set off a chain of others. For example, the download DAO pulls in the Room database and the
 * on-disk book store, and the downloader pulls in Fetch, its configuration and the OkHttp
 * downloader. This class keeps no cache of its own; the database branch alone reuses an instance,
 * through a static field. Many branches call getClass() on a module or value only to fail fast
 * with a NullPointerException when it is null.
 */
package org.dortavik.kiwixmobile;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.print.PdfPrint;
import android.print.PrintAttributes;

import androidx.appcompat.widget.TooltipPopup;
import androidx.room.Room;
import androidx.room.RoomDatabase$Builder;

import coil3.memory.RealStrongMemoryCache;

import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Fetch$Impl;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchFileServerDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2.fetch.FetchHandlerImpl;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.fetch.FetchModulesBuilder;
import com.tonyodev.fetch2.fetch.ListenerCoordinator;
import com.tonyodev.fetch2.util.FetchDefaults;
import com.tonyodev.fetch2core.HandlerWrapper;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import dagger.internal.Provider;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.UnsignedKt;
import kotlin.jvm.internal.Reflection;
import kotlin.uuid.UuidKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.MutexImpl;

import nl.adaptivity.xmlutil.serialization.XML;
import nl.adaptivity.xmlutil.serialization.XML$codecConfig$1;

import okhttp3.Headers$Companion;
import okhttp3.HttpUrl;
import okhttp3.HttpUrl$Builder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient$Builder;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Path$$ExternalSyntheticBUOutline1;

import org.dortavik.kiwixmobile.core.dao.DownloadRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.HistoryRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk;
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks;
import org.dortavik.kiwixmobile.core.dao.NotesRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.RecentSearchRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.WebViewHistoryRoomDao_Impl;
import org.dortavik.kiwixmobile.core.data.DataModule;
import org.dortavik.kiwixmobile.core.data.DortavikRoomDatabase;
import org.dortavik.kiwixmobile.core.data.DortavikRoomDatabase$Companion$createRestoreCallback$1;
import org.dortavik.kiwixmobile.core.data.Repository;
import org.dortavik.kiwixmobile.core.data.RoomDowngradeBackupHelper$DatabaseSnapshot;
import org.dortavik.kiwixmobile.core.data.remote.DortavikService;
import org.dortavik.kiwixmobile.core.data.remote.UserAgentInterceptor;
import org.dortavik.kiwixmobile.core.di.modules.CoroutineModule_ProvideIoDispatcherFactory;
import org.dortavik.kiwixmobile.core.downloader.DownloaderImpl;
import org.dortavik.kiwixmobile.core.downloader.downloadManager.DownloadManagerRequester;
import org.dortavik.kiwixmobile.core.downloader.downloadManager.DownloadMonitorServiceManager;
import org.dortavik.kiwixmobile.core.downloader.downloadManager.FetchDownloadNotificationManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.intent.ReaderIntentManager;
import org.dortavik.kiwixmobile.core.page.PageScreenKt$$ExternalSyntheticLambda4;
import org.dortavik.kiwixmobile.core.qr.GenerateQR;
import org.dortavik.kiwixmobile.core.reader.ZimFileReader$Factory$Impl;
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer;
import org.dortavik.kiwixmobile.core.utils.AndroidPermissionChecker;
import org.dortavik.kiwixmobile.core.utils.BookUtils;
import org.dortavik.kiwixmobile.core.utils.StorageDeviceProvider;
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore;
import org.dortavik.kiwixmobile.core.utils.files.FileLogger;
import org.dortavik.kiwixmobile.nav.destination.library.local.CopyMoveProgressBarControllerImpl;
import org.dortavik.kiwixmobile.nav.destination.library.local.FileOperationHandlerImpl;
import org.dortavik.libkiwix.JNIDortavik;
import org.dortavik.libkiwix.Library;
import org.dortavik.libkiwix.Manager;

import retrofit2.AndroidMainExecutor;
import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.Retrofit$1;
import retrofit2.converter.kotlinx.serialization.Factory;

public final class DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider implements Provider {
    /**
     * Shared graph that every branch reads modules, the application context and sibling providers
     * from; all providers created for the same graph see the same objects through it.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    /**
     * Selects which branch get() runs. The constructor narrows an int to a byte, so an id above
     * 127 wraps: 200 becomes -56, matches no case and ends in the AssertionError.
     */
    public final byte id;

    /**
     * Holds no state beyond the graph and the id, so creating many of these is cheap; the actual
     * work is deferred until get().
     */
    public DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = (byte) id;
    }

    @Override
    public final Object get() {
        // A local copy of the id is used both for the switch and for the AssertionError message,
        // so an unknown id reports the narrowed byte value.
        byte id = this.id;
        switch (id) {
            case 0: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                // The IO dispatcher is fetched through the coroutine module factory on every call
                // rather than stored here, so each branch asks for it separately.
                return new DortavikDataStore(singletonCImpl.applicationContextModule.applicationContext, CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule));
            }
            case 1: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                // The JNI module is only null-checked; the JNIDortavik instance is built directly
                // from the application context.
                singletonCImpl.jNIModule.getClass();
                return new JNIDortavik(singletonCImpl.applicationContextModule.applicationContext);
            }
            case 2:
                return new FileLogger();
            case 3:
                // The download DAO is passed as its provider, not as a resolved instance. Case 8
                // builds that DAO by calling libkiwixBookOnDiskProvider.get(), so resolving it
                // here would loop back into this branch; passing the provider lets the DAO be
                // fetched later, after both objects exist.
                return new LibkiwixBookOnDisk((Library) this.singletonCImpl.provideLocalBooksLibraryProvider.get(), (Manager) this.singletonCImpl.providesLocalBooksManagerProvider.get(), (DortavikDataStore) this.singletonCImpl.dortavikDataStoreProvider.get(), (StorageDeviceProvider) this.singletonCImpl.storageDeviceProvider.get(), (ZimFileReader$Factory$Impl) this.singletonCImpl.providesZimFileReaderFactory$coreProvider.get(), this.singletonCImpl.provideDownloadRoomDaoProvider, CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 4:
                this.singletonCImpl.jNIModule.getClass();
                // Built the same way as case 15, and each call returns a new Library. Which
                // library a consumer receives depends on which provider singletonCImpl maps to
                // this id.
                return new Library();
            case 5: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR jniModule = singletonCImpl.jNIModule;
                Library library = (Library) singletonCImpl.provideLocalBooksLibraryProvider.get();
                jniModule.getClass();
                library.getClass();
                // The Manager is bound to the Library taken from provideLocalBooksLibraryProvider,
                // so book operations through it act on that same library object.
                return new Manager(library);
            }
            case 6: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                // Needs the data store, so it resolves dortavikDataStoreProvider first; that provider
                // in turn needs the application context and the IO dispatcher.
                return new StorageDeviceProvider(context, CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule), dortavikDataStore);
            }
            case 7: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR applicationModule = singletonCImpl.applicationModule;
                CoroutineDispatcher provideIoDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                // The factory only receives the IO dispatcher. The application module is
                // null-checked after construction, so a null module still fails before the factory
                // is returned.
                ZimFileReader$Factory$Impl impl = new ZimFileReader$Factory$Impl(provideIoDispatcher);
                applicationModule.getClass();
                return impl;
            }
            case 8: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                DortavikRoomDatabase dortavikRoomDatabase = (DortavikRoomDatabase) singletonCImpl.provideYourDatabaseProvider.get();
                LibkiwixBookOnDisk libkiwixBookOnDisk = (LibkiwixBookOnDisk) this.singletonCImpl.libkiwixBookOnDiskProvider.get();
                CoroutineDispatcher provideIoDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule);
                databaseModule.getClass();
                dortavikRoomDatabase.getClass();
                libkiwixBookOnDisk.getClass();
                // The DAO comes from the shared Room database, and two fields are then assigned on
                // it directly. Both must be set before it is returned, because later users of the
                // DAO read libkiwixBookOnDisk and ioDispatcher from those fields.
                DownloadRoomDao_Impl downloadRoomDao_Impl = dortavikRoomDatabase.downloadRoomDao();
                downloadRoomDao_Impl.getClass();
                downloadRoomDao_Impl.libkiwixBookOnDisk = libkiwixBookOnDisk;
                downloadRoomDao_Impl.ioDispatcher = provideIoDispatcher;
                return downloadRoomDao_Impl;
            }
            case 9: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                databaseModule.getClass();
                // Fast path without locking: once the static instance is set, every later call
                // returns it and never touches the file system again.
                DortavikRoomDatabase existingDatabase = DortavikRoomDatabase.db;
                if (existingDatabase != null) {
                    return existingDatabase;
                }
                // Locks on the Kotlin class object of DortavikRoomDatabase, so two threads that both
                // missed the fast path cannot each build a database.
                synchronized (Reflection.getOrCreateKotlinClass(DortavikRoomDatabase.class)) {
                    // Reads the stored schema version before Room opens the file. If the file does
                    // not exist yet, the version stays null and no snapshot is taken.
                    File databasePath = context.getDatabasePath("DortavikRoom.db");
                    Integer version;
                    if (!databasePath.exists()) {
                        version = null;
                    } else {
                        // The raw file is opened only to read its user version, then closed at
                        // once, so Room can open it next without a second open handle.
                        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
                        version = sqLiteDatabase.getVersion();
                        sqLiteDatabase.close();
                    }
                    // A stored schema newer than version 10 is snapshotted so the restore callback can bring its data back.
                    RoomDowngradeBackupHelper$DatabaseSnapshot createSnapshot = (version == null || version.intValue() <= 10) ? null : Headers$Companion.createSnapshot(context);
                    // Second check inside the lock: a thread that waited may find the instance
                    // already set by the thread that held the lock first.
                    DortavikRoomDatabase dortavikRoomDatabase = DortavikRoomDatabase.db;
                    if (dortavikRoomDatabase == null) {
                        RoomDatabase$Builder databaseBuilder = Room.databaseBuilder(context, DortavikRoomDatabase.class, "DortavikRoom.db");
                        // Migrations chain stepwise from version 1 to 10. A file at version 4, for
                        // example, passes through 4→5, 5→6 and so on up to 9→10 on open.
                        databaseBuilder.addMigrations(DortavikRoomDatabase.MIGRATION_1_2, DortavikRoomDatabase.MIGRATION_2_3, DortavikRoomDatabase.MIGRATION_3_4, DortavikRoomDatabase.MIGRATION_4_5, DortavikRoomDatabase.MIGRATION_5_6, DortavikRoomDatabase.MIGRATION_6_7, DortavikRoomDatabase.MIGRATION_7_8, DortavikRoomDatabase.MIGRATION_8_9, DortavikRoomDatabase.MIGRATION_9_10);
                        // A stored version newer than the schema Room is built with is dropped and
                        // recreated instead of failing. For instance, a file at version 12 is
                        // rebuilt empty, which is why the snapshot above was taken before opening.
                        databaseBuilder.allowDestructiveMigrationOnDowngrade = true;
                        // The callback receives the snapshot, which is null for a missing file or
                        // for a version of 10 or lower; only a non-null snapshot has data to
                        // restore.
                        databaseBuilder.callbacks.add(new DortavikRoomDatabase$Companion$createRestoreCallback$1(createSnapshot));
                        dortavikRoomDatabase = (DortavikRoomDatabase) databaseBuilder.build();
                        // Publishing to the static field while still inside the lock means any
                        // later caller, on either path, sees this single instance.
                        DortavikRoomDatabase.db = dortavikRoomDatabase;
                    }
                    return dortavikRoomDatabase;
                }
            }
            case 10:
                // Shares the ZIM reader factory from the graph with the bookmarks and repository
                // branches, which take this container in turn.
                return new ZimReaderContainer((ZimFileReader$Factory$Impl) this.singletonCImpl.providesZimFileReaderFactory$coreProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 11: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR applicationModule = singletonCImpl.applicationModule;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                applicationModule.getClass();
                // Looks up the system service by its string name. The getClass() call turns a
                // missing service into an immediate NullPointerException instead of returning
                // null.
                Object systemService = context.getSystemService("connectivity");
                systemService.getClass();
                return (ConnectivityManager) systemService;
            }
            case 12:
                // Each call builds a fresh GenerateQR helper for the intent manager; this instance
                // does not come from the graph and is not shared.
                return new ReaderIntentManager(new GenerateQR((byte) 15));
            case 13: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                // Resolving the download DAO here also builds the Room database and the on-disk
                // book store if they do not exist yet.
                return new DownloadMonitorServiceManager(singletonCImpl.applicationContextModule.applicationContext, (DownloadRoomDao_Impl) singletonCImpl.provideDownloadRoomDaoProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            }
            case 14:
                // Uses the bookmark Library and Manager providers, kept apart from the local-book
                // ones in case 3, while still sharing the data store, the on-disk book store and
                // the ZIM reader container.
                return new LibkiwixBookmarks((Library) this.singletonCImpl.provideBookmarkLibraryProvider.get(), (Manager) this.singletonCImpl.providesBookmarkManagerProvider.get(), (DortavikDataStore) this.singletonCImpl.dortavikDataStoreProvider.get(), (LibkiwixBookOnDisk) this.singletonCImpl.libkiwixBookOnDiskProvider.get(), (ZimReaderContainer) this.singletonCImpl.zimReaderContainerProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 15:
                this.singletonCImpl.jNIModule.getClass();
                // Same construction as case 4; a new Library comes back on every call.
                return new Library();
            case 16: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR jniModule = singletonCImpl.jNIModule;
                Library library = (Library) singletonCImpl.provideBookmarkLibraryProvider.get();
                jniModule.getClass();
                library.getClass();
                // The Manager is bound to the Library from provideBookmarkLibraryProvider, so
                // bookmark operations go through that library rather than the local-books one.
                return new Manager(library);
            }
            case 17: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                DataModule dataModule = singletonCImpl.dataModule;
                // Adds no object of its own: it null-checks the result of repositoryProvider and
                // returns it unchanged, letting that Repository also be obtained through this id.
                Repository repository = (Repository) singletonCImpl.repositoryProvider.get();
                dataModule.getClass();
                repository.getClass();
                return repository;
            }
            case 18:
                // Gathers both book stores, four Room DAOs and the reader container, so the first
                // request for it can build most of the storage graph.
                return new Repository((LibkiwixBookOnDisk) this.singletonCImpl.libkiwixBookOnDiskProvider.get(), (LibkiwixBookmarks) this.singletonCImpl.libkiwixBookmarksProvider.get(), (HistoryRoomDao_Impl) this.singletonCImpl.provideHistoryDaoProvider.get(), (WebViewHistoryRoomDao_Impl) this.singletonCImpl.provideWebViewHistoryRoomDaoProvider.get(), (NotesRoomDao_Impl) this.singletonCImpl.provideNoteRoomDaoProvider.get(), (RecentSearchRoomDao_Impl) this.singletonCImpl.provideNewRecentSearchRoomDaoProvider.get(), (ZimReaderContainer) this.singletonCImpl.zimReaderContainerProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 19: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                DortavikRoomDatabase dortavikRoomDatabase = (DortavikRoomDatabase) singletonCImpl.provideYourDatabaseProvider.get();
                databaseModule.getClass();
                dortavikRoomDatabase.getClass();
                // Each DAO branch repeats the same pattern: take the shared database, null-check
                // it, ask it for one DAO, and reject a null DAO via checkNotNullFromProvides.
                HistoryRoomDao_Impl historyRoomDao = dortavikRoomDatabase.historyRoomDao();
                Headers$Companion.checkNotNullFromProvides(historyRoomDao);
                return historyRoomDao;
            }
            case 20: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                DortavikRoomDatabase dortavikRoomDatabase = (DortavikRoomDatabase) singletonCImpl.provideYourDatabaseProvider.get();
                databaseModule.getClass();
                dortavikRoomDatabase.getClass();
                // Same pattern as case 19, applied to the web-view history DAO.
                WebViewHistoryRoomDao_Impl webViewHistoryRoomDao = dortavikRoomDatabase.webViewHistoryRoomDao();
                Headers$Companion.checkNotNullFromProvides(webViewHistoryRoomDao);
                return webViewHistoryRoomDao;
            }
            case 21: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                DortavikRoomDatabase dortavikRoomDatabase = (DortavikRoomDatabase) singletonCImpl.provideYourDatabaseProvider.get();
                databaseModule.getClass();
                dortavikRoomDatabase.getClass();
                // Same pattern as case 19, applied to the notes DAO.
                NotesRoomDao_Impl notesRoomDao = dortavikRoomDatabase.notesRoomDao();
                Headers$Companion.checkNotNullFromProvides(notesRoomDao);
                return notesRoomDao;
            }
            case 22: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR databaseModule = singletonCImpl.databaseModule;
                DortavikRoomDatabase dortavikRoomDatabase = (DortavikRoomDatabase) singletonCImpl.provideYourDatabaseProvider.get();
                databaseModule.getClass();
                dortavikRoomDatabase.getClass();
                // Same pattern as case 19, applied to the recent-search DAO.
                RecentSearchRoomDao_Impl recentSearchRoomDao = dortavikRoomDatabase.recentSearchRoomDao();
                Headers$Companion.checkNotNullFromProvides(recentSearchRoomDao);
                return recentSearchRoomDao;
            }
            case 23: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                // The file handler gets the IO dispatcher, so its copy and move work runs off the
                // main thread.
                return new FileOperationHandlerImpl(singletonCImpl.applicationContextModule.applicationContext, CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule));
            }
            case 24: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                // The progress controller gets the main dispatcher instead of the IO one, since it
                // drives UI progress updates.
                HandlerContext mainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(singletonCImpl.coroutineModule);
                return new CopyMoveProgressBarControllerImpl(context, mainDispatcher);
            }
            case 25: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR dortavikPermissionModule = singletonCImpl.dortavikPermissionModule;
                // The Application is derived from the application context before the permission
                // checker is built around it together with the data store.
                Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                AndroidPermissionChecker androidPermissionChecker = new AndroidPermissionChecker(application, dortavikDataStore);
                dortavikPermissionModule.getClass();
                return androidPermissionChecker;
            }
            case 26: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR networkModule = singletonCImpl.networkModule;
                OkHttpClient okHttpClient = (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get();
                XML xml = (XML) this.singletonCImpl.provideXMLProvider.get();
                networkModule.getClass();
                okHttpClient.getClass();
                xml.getClass();
                // The Retrofit builder steps are spelled out inline here. User converter factories
                // and call adapter factories start as empty lists and are filled in below.
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                HttpUrl$Builder builder = new HttpUrl$Builder();
                // The base URL is parsed with no base to resolve against, so the string must be a
                // complete absolute URL.
                builder.parse$okhttp(null, "https://opds.library.dortavik.org/");
                HttpUrl build = builder.build();
                ArrayList pathSegments = build.pathSegments;
                // A trailing slash leaves an empty last path segment; a root path like "/" yields
                // segments [""]. Any other URL falls to the error call at the end of this case.
                if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                    converterFactories.add(new BuiltInConverters((byte) 2));
                    Pattern pattern = MediaType.TYPE_SUBTYPE;
                    MediaType mediaType = UuidKt.get("application/xml");
                    XML$codecConfig$1 codecConfig = new XML$codecConfig$1(xml);
                    // XML responses are decoded by a converter labelled with the application/xml
                    // media type and built from the XML instance provided by case 28.
                    converterFactories.add(new Factory(mediaType, codecConfig));
                    AndroidMainExecutor callbackExecutor = Platform.callbackExecutor;
                    retrofit2.Reflection builtInFactories = Platform.builtInFactories;
                    ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
                    List defaultCallAdapterFactories = builtInFactories.createDefaultCallAdapterFactories(callbackExecutor);
                    allCallAdapterFactories.addAll(defaultCallAdapterFactories);
                    List defaultConverterFactories = builtInFactories.createDefaultConverterFactories();
                    int defaultConverterCount = defaultConverterFactories.size();
                    // Room for one leading built-in converter, the user ones and the platform
                    // defaults. With the two user factories added above and, say, one default, the
                    // capacity is 2 + 1 + 1 = 4.
                    int capacity = converterFactories.size() + 1 + defaultConverterCount;
                    ArrayList allConverterFactories = new ArrayList<>(capacity);
                    // Order matters because Retrofit uses the first factory that accepts a type. A
                    // built-in converter goes first, then the user factories, including XML, and
                    // finally the platform defaults.
                    allConverterFactories.add(new BuiltInConverters((byte) 0));
                    allConverterFactories.addAll(converterFactories);
                    allConverterFactories.addAll(defaultConverterFactories);
                    // Both lists are wrapped as unmodifiable before they are stored on the
                    // Retrofit instance, so its factory lists cannot be changed through it.
                    List unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories);
                    List unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);
                    defaultCallAdapterFactories.size();
                    Retrofit retrofit = new Retrofit();
                    // Starts an empty concurrent cache so that, when the proxy is called from
                    // several threads, the parsed service methods can be kept in a thread-safe
                    // map.
                    retrofit.serviceMethodCache = new ConcurrentHashMap<>();
                    retrofit.callFactory = okHttpClient;
                    retrofit.baseUrl = build;
                    retrofit.converterFactories = unmodifiableConverterFactories;
                    retrofit.callAdapterFactories = unmodifiableCallAdapterFactories;
                    // A dynamic proxy can only implement interfaces, so a non-interface service
                    // class goes to the error call below.
                    if (DortavikService.class.isInterface()) {
                        // Walk the service interface and its super-interfaces; none may declare type parameters.
                        ArrayDeque interfaces = new ArrayDeque<>(1);
                        interfaces.add(DortavikService.class);
                        while (!interfaces.isEmpty()) {
                            Class candidate = (Class) interfaces.removeFirst();
                            // A generic interface is rejected with its name, and also the service
                            // name when the generic one was inherited. An inherited generic
                            // interface G, for example, gives "Type parameters are unsupported on
                            // G which is an interface of" followed by the service name.
                            if (candidate.getTypeParameters().length != 0) {
                                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                                message.append(candidate.getName());
                                if (candidate != DortavikService.class) {
                                    message.append(" which is an interface of ");
                                    message.append(DortavikService.class.getName());
                                }
                                throw new IllegalArgumentException(message.toString());
                            }
                            Collections.addAll(interfaces, candidate.getInterfaces());
                        }
                        // Every DortavikService method call goes through the Retrofit$1 handler bound
                        // to this Retrofit, which turns it into an HTTP call on the shared OkHttp
                        // client.
                        Object service = Proxy.newProxyInstance(DortavikService.class.getClassLoader(), new Class[]{DortavikService.class}, new Retrofit$1(retrofit));
                        service.getClass();
                        return (DortavikService) service;
                    }
                    Path$$ExternalSyntheticBUOutline1.m("API declarations must be interfaces.");
                    return null;
                }
                Path$$ExternalSyntheticBUOutline1.m$5("baseUrl must end in /: ", build);
                return null;
            }
            case 27: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR networkModule = singletonCImpl.networkModule;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                networkModule.getClass();
                // Starts from a default client's builder and then overrides redirects, timeouts
                // and interceptors for API traffic.
                OkHttpClient$Builder builder = new OkHttpClient().newBuilder();
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                timeUnit.getClass();
                // checkDuration converts to milliseconds: 10 seconds becomes 10000 for connecting,
                // while the read and call timeouts below become 300000 each.
                builder.connectTimeout = Util.checkDuration("timeout", 10L, timeUnit);
                builder.readTimeout = Util.checkDuration("timeout", 300L, timeUnit);
                builder.callTimeout = Util.checkDuration("timeout", 300L, timeUnit);
                // Network interceptors run in list order, so the user-agent header is added before
                // the logging interceptor registered next ever sees the request.
                builder.networkInterceptors.add(new UserAgentInterceptor(UuidKt.userAgent(context)));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor((byte) 0);
                builder.networkInterceptors.add(httpLoggingInterceptor);
                return new OkHttpClient(builder);
            }
            case 28:
                this.singletonCImpl.networkModule.getClass();
                // The XML configuration comes from a lambda instance; this XML object is what the
                // Retrofit converter in case 26 uses.
                return new XML(new PageScreenKt$$ExternalSyntheticLambda4((byte) 2));
            case 29:
                return new TabsManager();
            case 30: {
                this.singletonCImpl.readerModule.getClass();
                // Pages are laid out as A4 at 300 by 300 dpi with no minimum margins;
                // requireNonNull guards the built attributes before PdfPrint takes them.
                PrintAttributes build = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
                return new PdfPrint(Objects.requireNonNull(build));
            }
            case 31:
                // The downloader pulls the requester, the DAO and the Retrofit service, so the
                // first call can build Fetch, both OkHttp clients and the database.
                return new DownloaderImpl((DownloadManagerRequester) this.singletonCImpl.bindDownloadRequesterProvider.get(), (DownloadRoomDao_Impl) this.singletonCImpl.provideDownloadRoomDaoProvider.get(), (DortavikService) this.singletonCImpl.provideDortavikServiceProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 32:
                // The requester holds the Fetch instance and the monitor service manager, both of
                // which read the same download DAO.
                return new DownloadManagerRequester((FetchImpl) this.singletonCImpl.provideFetchProvider.get(), (DortavikDataStore) this.singletonCImpl.dortavikDataStoreProvider.get(), (DownloadRoomDao_Impl) this.singletonCImpl.provideDownloadRoomDaoProvider.get(), (DownloadMonitorServiceManager) this.singletonCImpl.downloadMonitorServiceManagerProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            case 33: {
                FetchConfiguration configuration = (FetchConfiguration) this.singletonCImpl.provideFetchConfigurationProvider.get();
                configuration.getClass();
                // The module bundle comes back as a TooltipPopup object whose fields carry the
                // Fetch parts. Each field is cast to its real type below, and the configuration
                // field is used instead of the one passed in.
                TooltipPopup modules = FetchModulesBuilder.buildModulesFromPrefs(configuration);
                FetchConfiguration fetchConfiguration = (FetchConfiguration) modules.mContext;
                fetchConfiguration.getClass();
                HandlerWrapper handlerWrapper = (HandlerWrapper) modules.mContentView;
                Handler uiHandler = (Handler) modules.mLayoutParams;
                FetchHandlerImpl fetchHandler = (FetchHandlerImpl) modules.mTmpAppPos;
                Symbol logger = fetchConfiguration.logger;
                ListenerCoordinator listenerCoordinator = (ListenerCoordinator) modules.mTmpDisplayFrame;
                FetchDatabaseManagerWrapper databaseManagerWrapper = (FetchDatabaseManagerWrapper) modules.mMessageView;
                return new FetchImpl(fetchConfiguration, handlerWrapper, uiHandler, fetchHandler, logger, listenerCoordinator, databaseManagerWrapper);
            }
            case 34: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                OkHttpDownloader okHttpDownloader = (OkHttpDownloader) singletonCImpl.provideOkHttpDownloaderProvider.get();
                DefaultFetchNotificationManager defaultFetchNotificationManager = (DefaultFetchNotificationManager) this.singletonCImpl.bindFetchNotificationManagerProvider.get();
                okHttpDownloader.getClass();
                defaultFetchNotificationManager.getClass();
                Context applicationContext = context.getApplicationContext();
                NetworkType networkType = FetchDefaults.defaultGlobalNetworkType;
                Symbol symbol = FetchDefaults.defaultLogger;
                FetchFileServerDownloader fetchFileServerDownloader = FetchDefaults.defaultFileServerDownloader;
                applicationContext.getClass();
                // Fetch's temporary data lives under the app's private files directory, in
                // _fetchData/temp.
                RealStrongMemoryCache realStrongMemoryCache = new RealStrongMemoryCache(applicationContext, applicationContext.getFilesDir().getAbsoluteFile() + "/_fetchData/temp");
                PrioritySort prioritySort = FetchDefaults.defaultPrioritySort;
                if (symbol != null) {
                    // The default logger object is shared through FetchDefaults, so renaming its
                    // tag from "fetch2" here changes it for every other user of that logger too.
                    if (symbol.symbol.equals("fetch2")) {
                        symbol.symbol = "LibGlobalFetchLib";
                    }
                } else {
                    symbol.getClass();
                }
                FetchConfiguration fetchConfiguration = new FetchConfiguration(applicationContext, okHttpDownloader, networkType, symbol, fetchFileServerDownloader, realStrongMemoryCache, defaultFetchNotificationManager, prioritySort);
                // Besides being returned, the configuration is stored as Fetch's global default
                // under Fetch's own lock, so other code that reads that default sees this one.
                synchronized (Fetch$Impl.lock) {
                    Fetch$Impl.defaultFetchConfiguration = fetchConfiguration;
                }
                return fetchConfiguration;
            }
            case 35: {
                Context context = this.singletonCImpl.applicationContextModule.applicationContext;
                OkHttpClient$Builder builder = new OkHttpClient$Builder();
                // The download client uses one-minute connect and read timeouts. Its logging
                // interceptor is an application interceptor, while the user-agent one stays a
                // network interceptor.
                TimeUnit timeUnit = TimeUnit.MINUTES;
                timeUnit.getClass();
                builder.connectTimeout = Util.checkDuration("timeout", 1L, timeUnit);
                builder.readTimeout = Util.checkDuration("timeout", 1L, timeUnit);
                builder.interceptors.add(new HttpLoggingInterceptor((byte) 1));
                builder.networkInterceptors.add(new UserAgentInterceptor(UuidKt.userAgent(context)));
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                return new OkHttpDownloader(new OkHttpClient(builder));
            }
            case 36: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                // The notification manager reads download state through the same DAO as the
                // requester and the monitor service manager.
                return new FetchDownloadNotificationManager(singletonCImpl.applicationContextModule.applicationContext, (DownloadRoomDao_Impl) singletonCImpl.provideDownloadRoomDaoProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
            }
            case 37:
                this.singletonCImpl.applicationModule.getClass();
                return new BookUtils();
            case 38:
                this.singletonCImpl.mutexModule.getClass();
                // Each call returns a new mutex; sharing one lock across consumers depends on how
                // this provider is held by singletonCImpl.
                return new MutexImpl();
            case 39: {
                DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
                GenerateQR applicationModule = singletonCImpl.applicationModule;
                Context context = singletonCImpl.applicationContextModule.applicationContext;
                applicationModule.getClass();
                // Same lookup pattern as case 11, here for the notification service; a missing
                // service fails at once on getClass().
                Object systemService = context.getSystemService("notification");
                systemService.getClass();
                return (NotificationManager) systemService;
            }
            default:
                // Reached only for an id no case handles, including any id that wrapped when it
                // was narrowed to a byte.
                throw new AssertionError(id);
        }
    }
}
