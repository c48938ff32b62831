/*
 * Acts as the application-wide component. The constructor stores the module objects it is given,
 * then fills about forty provider fields, most from DayOfWeek$$ExternalSyntheticOutline0.m with
 * this component and an index, and a few as DoubleCheck-wrapped SwitchingProviders. One of them,
 * libkiwixBookOnDiskProvider, is a DelegateFactory whose real provider is set only after later
 * providers exist, so bindings made in between can already hold it. Two methods build objects on
 * every call rather than through a provider field: fat32Checker and themeConfig.
 */
package org.dortavik.kiwixmobile;

import android.content.Context;

import androidx.emoji2.text.MetadataRepo;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager$ServiceComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.Headers$Companion;

import org.dortavik.kiwixmobile.core.data.DataModule;
import org.dortavik.kiwixmobile.core.di.CoreAppEntryPoint;
import org.dortavik.kiwixmobile.core.di.modules.CoroutineModule_ProvideIoDispatcherFactory;
import org.dortavik.kiwixmobile.core.qr.GenerateQR;
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore;
import org.dortavik.kiwixmobile.zimManager.Fat32Checker;
import org.dortavik.kiwixmobile.zimManager.FileSystemChecker;
import org.dortavik.kiwixmobile.zimManager.FileWritingFileSystemChecker;
import org.dortavik.kiwixmobile.zimManager.MountFileSystemChecker;
import org.threeten.bp.DayOfWeek$$ExternalSyntheticOutline0;

public final class DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl
        implements ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager$ServiceComponentBuilderEntryPoint, GeneratedComponent, DortavikApp_GeneratedInjector,
        CoreAppEntryPoint {
    /**
     * Module objects handed to the constructor and kept for bindings that need a module instance;
     * coroutineModule, for one, supplies the dispatchers used by both methods below.
     */
    public final GenerateQR jNIModule;
    public final GenerateQR migrationModule;
    public final GenerateQR coroutineModule;
    /**
     * Read by both fat32Checker and themeConfig, and assigned first among the providers in the
     * constructor.
     */
    public final Provider dortavikDataStoreProvider;
    public final ApplicationContextModule applicationContextModule;
    /**
     * dataModule is a DataModule while dataModule2 is a GenerateQR, filled from dataModuleParam
     * and dataModuleParam1 respectively.
     */
    public final DataModule dataModule;
    public final GenerateQR applicationModule;
    public final GenerateQR databaseModule;
    public final GenerateQR dataModule2;
    public final GenerateQR dortavikPermissionModule;
    /**
     * Self reference set by its initializer before the constructor body runs.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;
    public final GenerateQR readerModule;
    public final GenerateQR networkModule;
    public final GenerateQR mutexModule;
    public final Provider provideConnectivityManagerProvider;
    public final Provider readerIntentManagerProvider;
    public final Provider downloadMonitorServiceManagerProvider;
    public final Provider storageDeviceProvider;

    /**
     * Ten parameters share the type GenerateQR, so callers must keep this order: a swapped pair
     * still compiles and would leave two module fields silently crossed.
     */
    public DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl(
            ApplicationContextModule applicationContextModuleParam,
            GenerateQR applicationModuleParam, GenerateQR databaseModuleParam, GenerateQR coroutineModuleParam,
            DataModule dataModuleParam, GenerateQR dataModuleParam1, GenerateQR jNIModuleParam, GenerateQR dortavikPermissionModuleParam, GenerateQR migrationModuleParam,
            GenerateQR mutexModuleParam, GenerateQR networkModuleParam, GenerateQR readerModuleParam) {
        // Every module field is assigned before the first provider below is created with this.
        this.applicationContextModule = applicationContextModuleParam;
        this.coroutineModule = coroutineModuleParam;
        this.jNIModule = jNIModuleParam;
        this.applicationModule = applicationModuleParam;
        this.databaseModule = databaseModuleParam;
        this.migrationModule = migrationModuleParam;
        this.dataModule = dataModuleParam;
        this.dortavikPermissionModule = dortavikPermissionModuleParam;
        this.dataModule2 = dataModuleParam1;
        this.networkModule = networkModuleParam;
        this.readerModule = readerModuleParam;
        this.mutexModule = mutexModuleParam;

        // The second argument is an index unique to each provider field. Indices are not assigned
        // in numeric order (4 before 3, 9 before 8, 15 and 16 before 14), and each field is tied
        // to its number only in these calls.
        this.dortavikDataStoreProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 0);
        this.providesJNIDortavikProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 1);
        this.fileLoggerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 2);
        this.provideLocalBooksLibraryProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 4);
        this.providesLocalBooksManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 5);
        this.storageDeviceProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 6);
        this.providesZimFileReaderFactory$coreProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 7);
        this.provideYourDatabaseProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 9);
        // Made empty before index 8 and the later providers, so any of them can be given this
        // field while its real provider, index 3, does not yet exist.
        this.libkiwixBookOnDiskProvider = new DelegateFactory();
        this.provideDownloadRoomDaoProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 8);
        // Index 3 is created only after the DelegateFactory and index 8 exist, and is then
        // installed as the delegate below.
        Provider libkiwixBookOnDiskDelegate = DayOfWeek$$ExternalSyntheticOutline0.m(this, 3);
        // the delegate may only be set once
        if (this.libkiwixBookOnDiskProvider.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on a get on libkiwixBookOnDiskProvider forwards to the index 3 provider.
        this.libkiwixBookOnDiskProvider.delegate = libkiwixBookOnDiskDelegate;
        this.zimReaderContainerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 10);
        this.provideConnectivityManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 11);
        this.readerIntentManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 12);
        this.downloadMonitorServiceManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 13);
        this.provideBookmarkLibraryProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 15);
        this.providesBookmarkManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 16);
        this.libkiwixBookmarksProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 14);
        this.provideHistoryDaoProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 19);
        this.provideWebViewHistoryRoomDaoProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 20);
        this.provideNoteRoomDaoProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 21);
        this.provideNewRecentSearchRoomDaoProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 22);
        this.repositoryProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 18);
        this.provideDataSourceProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 17);
        // Unlike most neighbours, this binding is a DoubleCheck around a
        // SingletonCImpl$SwitchingProvider, so its first get creates the object and later gets
        // return that same one; indices 24, 36, 32 and 31 are wrapped the same way.
        this.bindFileOperationHandlerProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 23));
        this.bindCopyMoveProgressBarControllerProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 24));
        this.provideDortavikPermissionCheckerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 25);
        this.provideOkHttpClientProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 27);
        this.provideXMLProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 28);
        this.provideDortavikServiceProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 26);
        this.tabsManagerProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 29);
        this.providePdfPrinterProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 30);
        // The download chain is wired from index 35 down to 31, and the DoubleCheck-wrapped
        // members of it build nothing until their first get.
        this.provideOkHttpDownloaderProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 35);
        this.bindFetchNotificationManagerProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 36));
        this.provideFetchConfigurationProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 34);
        this.provideFetchProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 33);
        this.bindDownloadRequesterProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 32));
        this.bindDownloaderProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 31));
        this.provideBookUtils$coreProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 37);
        this.provideMutexProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 38);
        this.provideNotificationManager$coreProvider = DayOfWeek$$ExternalSyntheticOutline0.m(this, 39);
    }

    /**
     * Provider fields declared after the constructor; each is final, so the constructor assigns it
     * exactly once and no reader sees it unset once construction has finished.
     */
    public final Provider providesJNIDortavikProvider;

    public final Provider fileLoggerProvider;
    public final Provider provideLocalBooksLibraryProvider;
    public final Provider providesLocalBooksManagerProvider;

    public final Provider providesZimFileReaderFactory$coreProvider;
    public final Provider provideYourDatabaseProvider;
    /**
     * Typed as DelegateFactory rather than Provider so the constructor can read and set its
     * delegate field; DelegateFactory is itself a Provider.
     */
    public final DelegateFactory libkiwixBookOnDiskProvider;
    public final Provider provideDownloadRoomDaoProvider;

    public final Provider zimReaderContainerProvider;

    public final Provider provideBookmarkLibraryProvider;
    public final Provider providesBookmarkManagerProvider;

    public final Provider libkiwixBookmarksProvider;
    public final Provider provideHistoryDaoProvider;
    public final Provider provideWebViewHistoryRoomDaoProvider;
    public final Provider provideNoteRoomDaoProvider;
    public final Provider provideNewRecentSearchRoomDaoProvider;
    public final Provider repositoryProvider;
    public final Provider provideDataSourceProvider;
    public final Provider bindFileOperationHandlerProvider;
    public final Provider bindCopyMoveProgressBarControllerProvider;
    public final Provider provideDortavikPermissionCheckerProvider;
    public final Provider provideDortavikServiceProvider;
    public final Provider provideOkHttpClientProvider;
    public final Provider provideXMLProvider;
    public final Provider tabsManagerProvider;
    public final Provider providePdfPrinterProvider;
    public final Provider bindDownloaderProvider;
    public final Provider bindDownloadRequesterProvider;
    public final Provider bindFetchNotificationManagerProvider;
    public final Provider provideFetchProvider;
    public final Provider provideFetchConfigurationProvider;
    public final Provider provideOkHttpDownloaderProvider;
    public final Provider provideBookUtils$coreProvider;
    public final Provider provideMutexProvider;
    public final Provider provideNotificationManager$coreProvider;

    /**
     * Builds a new Fat32Checker on every call, so two calls give two separate checkers rather than
     * one shared instance.
     */
    public final Fat32Checker fat32Checker() {
        // The cast is needed because the raw Provider returns Object; if the provider yielded
        // another type, this line would throw ClassCastException.
        DortavikDataStore dataStore = (DortavikDataStore) dortavikDataStoreProvider.get();
        new GenerateQR((byte) 17);
        // The IO dispatcher is asked of coroutineModule on each call and passed straight to the
        // checker.
        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
        // The mount check is listed first and the writing check second, and the list keeps that
        // order when handed to Fat32Checker.
        List fileSystemCheckers = Headers$Companion.listOf(new FileSystemChecker[]{new MountFileSystemChecker(),
                new FileWritingFileSystemChecker()});
        return new Fat32Checker(dataStore, fileSystemCheckers, ioDispatcher);
    }

    /**
     * Fills a MetadataRepo through direct field writes rather than a constructor. A new object
     * with its own MutableStateFlow is made on every call, so a value set on one result's flow is
     * never seen through another.
     */
    public final MetadataRepo themeConfig() {
        DortavikDataStore dataStore = (DortavikDataStore) dortavikDataStoreProvider.get();
        Context applicationContext = applicationContextModule.applicationContext;
        // The main dispatcher, unlike the IO dispatcher used by fat32Checker.
        HandlerContext mainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(coroutineModule);
        // holds the data store, the app context, the main dispatcher and a state flag starting at false
        MetadataRepo themeConfig = new MetadataRepo();
        themeConfig.mMetadataList = dataStore;
        themeConfig.mEmojiCharArray = applicationContext;
        themeConfig.mRootNode = mainDispatcher;
        themeConfig.mTypeface = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        return themeConfig;
    }
}
