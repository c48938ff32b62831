/*
 * Builds objects on demand for a Hilt service component and a Hilt view-model component. Two bytes
 * fixed at construction choose what to build: classId picks the component family and id picks the
 * binding within it. Each get() call reads dependencies from the singleton component's provider
 * fields and from the component held in serviceCImpl, wires them into helper objects and returns
 * the finished result. The component is stored under its interface type and cast inside get(), so
 * the classId given to the constructor must match the kind of component actually passed. An id
 * outside a family's known range ends in an AssertionError rather than a null result.
 */
package org.dortavik.kiwixmobile;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.print.PdfPrint;

import androidx.appcompat.widget.TooltipPopup;
import androidx.emoji2.text.MetadataRepo;

import coil3.memory.MemoryCacheService;
import coil3.memory.RealWeakMemoryCache;

import com.google.android.gms.tasks.zzr;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.MutexImpl;

import okhttp3.MultipartBody$Builder;

import org.dortavik.kiwixmobile.core.dao.DownloadRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.HistoryRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk;
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks;
import org.dortavik.kiwixmobile.core.dao.NotesRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.RecentSearchRoomDao_Impl;
import org.dortavik.kiwixmobile.core.data.Repository;
import org.dortavik.kiwixmobile.core.data.remote.DortavikService;
import org.dortavik.kiwixmobile.core.di.modules.CoroutineModule_ProvideIoDispatcherFactory;
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions;
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel;
import org.dortavik.kiwixmobile.core.main.reader.helper.BookmarkManager$BookmarkState;
import org.dortavik.kiwixmobile.core.main.reader.helper.ReadAloudManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.ReaderSessionManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.ZimFileManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.intent.ReaderIntentManager;
import org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel;
import org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel;
import org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel;
import org.dortavik.kiwixmobile.core.qr.GenerateQR;
import org.dortavik.kiwixmobile.core.read_aloud.ReadAloudNotificationManager;
import org.dortavik.kiwixmobile.core.reader.ZimFileReader$Factory$Impl;
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer;
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel;
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel;
import org.dortavik.kiwixmobile.core.utils.AndroidPermissionChecker;
import org.dortavik.kiwixmobile.core.utils.BookUtils;
import org.dortavik.kiwixmobile.core.utils.ConnectivityReporter;
import org.dortavik.kiwixmobile.core.utils.StorageDeviceProvider;
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore;
import org.dortavik.kiwixmobile.help.DortavikHelpViewModel;
import org.dortavik.kiwixmobile.intro.DortavikIntroViewModel;
import org.dortavik.kiwixmobile.language.repository.LanguageRepositoryImpl;
import org.dortavik.kiwixmobile.language.viewmodel.LanguageViewModel;
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel;
import org.dortavik.kiwixmobile.localFileTransfer.WifiDirectManager;
import org.dortavik.kiwixmobile.nav.destination.library.CopyMoveFileHandler;
import org.dortavik.kiwixmobile.nav.destination.library.local.CopyMoveProgressBarControllerImpl;
import org.dortavik.kiwixmobile.nav.destination.library.local.FileOperationHandlerImpl;
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel;
import org.dortavik.kiwixmobile.nav.destination.library.local.ProcessSelectedZimFilesForPlayStore;
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryViewModel;
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel;
import org.dortavik.kiwixmobile.nav.destination.reader.DortavikReaderViewModel;
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel;
import org.dortavik.kiwixmobile.webserver.ZimHostViewModel;
import org.dortavik.kiwixmobile.webserver.wifi_hotspot.HotspotNotificationManager;
import org.dortavik.kiwixmobile.webserver.wifi_hotspot.HotspotStateReceiver;
import org.dortavik.kiwixmobile.webserver.wifi_hotspot.HotspotStateReceiver$Callback;
import org.dortavik.kiwixmobile.webserver.wifi_hotspot.IpAddressCallbacks;
import org.dortavik.kiwixmobile.zimManager.Fat32Checker;
import org.dortavik.kiwixmobile.zimManager.fileselectView.effects.DeleteFilesUseCase;

import retrofit2.OkHttpCall$1;
import retrofit2.Retrofit;

/**
 * Implements Provider with one switch over the pair (classId, id) instead of one class per
 * binding. Callers create one instance per binding and hold it as a Provider. Because both
 * selector fields are final, a given instance always builds the same kind of object on every
 * get().
 */
public final class DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider implements Provider {
    /**
     * Zero selects the service branch; every other value, negative bytes included, falls into the
     * view-model branch. For example, classId 0 with id 2 yields a HotspotNotificationManager,
     * while classId 1 with id 2 yields a CategoryViewModel.
     */
    public final byte classId;
    /**
     * Application-wide component whose provider fields supply the shared data store, ZIM reader
     * container, coroutine module, permission checker and system managers read by most branches.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    /**
     * Held as GeneratedComponent but cast in get() to the service component when classId is 0 and
     * to the view-model component otherwise. A mismatched pair compiles fine but fails with
     * ClassCastException on the first get().
     */
    public final GeneratedComponent serviceCImpl;
    /**
     * Binding index within the chosen family: 0 to 4 are handled for services, 0 to 15 for view
     * models.
     */
    public final byte id;

    /**
     * Stores the arguments unchanged except the int index, which is narrowed to a byte. Ids up to
     * 127 survive intact; 130, for example, would be stored as -126 and reach the AssertionError
     * in get(). The byte parameter is the family selector and the int is the binding index, so the
     * two are easy to swap by mistake when adding a binding.
     */
    public DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, GeneratedComponent serviceCImpl, int i, byte b) {
        this.classId = b;
        this.singletonCImpl = singletonCImpl;
        this.serviceCImpl = serviceCImpl;
        this.id = (byte) i;
    }

    /**
     * Every branch builds new objects on each call, except service ids 1 and 4, which return the
     * running service instance itself. Nothing is cached in this class, so any reuse of
     * dependencies comes from the providers it reads.
     */
    @Override
    public final Object get() {
        byte b = this.classId;
        byte id = this.id;
        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
        GeneratedComponent component = this.serviceCImpl;
        // classId 0 provides service bindings, any other value provides view models
        switch (b) {
            case 0: {
                // Read before the id dispatch because both id 0 and id 2 need the application
                // context it holds.
                ApplicationContextModule applicationContextModule = singletonCImpl.applicationContextModule;
                // This cast is valid only when the constructor received a service component
                // together with classId 0.
                DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl serviceComponent = (DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl) component;
                Service service = serviceComponent.service;
                // Id 0 skips this block and falls through to the read-aloud notification manager
                // built after it; ids 1 to 4 each return inside the block.
                if (id != 0) {
                    if (id == 1) {
                        // The running service is returned as its own IP address callbacks, so the
                        // service class must implement IpAddressCallbacks or this cast throws
                        // ClassCastException.
                        return (IpAddressCallbacks) service;
                    }
                    if (id == 2) {
                        // The notification manager comes from the singleton provider; the app
                        // context and a new GenerateQR helper complete the hotspot notification
                        // manager.
                        NotificationManager notificationManager = (NotificationManager) singletonCImpl.provideNotificationManager$coreProvider.get();
                        Context context = applicationContextModule.applicationContext;
                        GenerateQR generateQR = new GenerateQR((byte) 0);
                        // Calling getClass() acts as a null check: a null notification manager
                        // throws NullPointerException here, before anything is constructed. Later
                        // getClass() calls in this method serve the same purpose.
                        notificationManager.getClass();
                        return new HotspotNotificationManager(notificationManager, context, generateQR);
                    }
                    if (id == 3) {
                        // The callback is fetched through the service component's own provider
                        // field rather than by casting the service directly, and is null-checked
                        // before the receiver wraps it.
                        HotspotStateReceiver$Callback callback = (HotspotStateReceiver$Callback) serviceComponent.providesHotspotStateReceiverCallbackProvider.get();
                        callback.getClass();
                        return new HotspotStateReceiver(callback);
                    }
                    if (id == 4) {
                        // Same pattern as id 1: the service instance doubles as the hotspot state
                        // callback, so it must implement HotspotStateReceiver$Callback.
                        return (HotspotStateReceiver$Callback) service;
                    }
                    // Any service id other than 0 to 4 is a wiring error and fails immediately,
                    // carrying the offending id.
                    throw new AssertionError(id);
                }
                // Id 0: read-aloud notifications need the notification manager, the app context
                // and the shared ZIM reader container; both provider results are null-checked
                // before construction.
                NotificationManager notificationManager = (NotificationManager) singletonCImpl.provideNotificationManager$coreProvider.get();
                Context context = applicationContextModule.applicationContext;
                ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                notificationManager.getClass();
                zimReaderContainer.getClass();
                return new ReadAloudNotificationManager(notificationManager, context, zimReaderContainer);
            }
            default: {
                // Every classId other than 0 lands here, so the component passed to the
                // constructor must be the view-model component.
                DaggerDortavikApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = (DaggerDortavikApp_HiltComponents_SingletonC$ViewModelCImpl) component;
                // Each case constructs one view model from freshly built helper objects; whether
                // the provider-supplied dependencies are shared between view models depends on
                // those providers, not on this switch.
                switch (id) {
                    case 0: {
                        // AddNoteViewModel: repository actions are wrapped in a
                        // MemoryCacheService, and a new ApplicationContextModule is built around
                        // the view-model component's app context with false as its second
                        // argument.
                        MainRepositoryActions mainRepositoryActions = viewModelCImpl.mainRepositoryActions();
                        MemoryCacheService memoryCacheService = new MemoryCacheService((byte) 24, mainRepositoryActions);
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        Context context = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext;
                        ApplicationContextModule contextModule = new ApplicationContextModule(context, false);
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        // The IO dispatcher is requested from the factory each time it is needed
                        // rather than kept in a field; every case repeats this call for each
                        // consumer.
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        return new AddNoteViewModel(memoryCacheService, zimReaderContainer, contextModule, permissionChecker, ioDispatcher);
                    }
                    case 1: {
                        // BookmarkViewModel: bookmarks, container and data store are fetched and
                        // null-checked. They are then passed as bookmarks, data store, container,
                        // dispatcher, which is not the order they were fetched in.
                        LibkiwixBookmarks libkiwixBookmarks = (LibkiwixBookmarks) singletonCImpl.libkiwixBookmarksProvider.get();
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        libkiwixBookmarks.getClass();
                        zimReaderContainer.getClass();
                        dortavikDataStore.getClass();
                        return new BookmarkViewModel(libkiwixBookmarks, dortavikDataStore, zimReaderContainer, ioDispatcher);
                    }
                    case 2: {
                        // CategoryViewModel: the Application is derived from the singleton's app
                        // context through UnsignedKt.getApplication.
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        // From here the repository chain reads the providers of the view-model
                        // component's own singleton reference, not the singletonCImpl field of
                        // this provider.
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        GenerateQR dataModule = viewModelSingleton.dataModule2;
                        DortavikService dortavikService = (DortavikService) viewModelSingleton.provideDortavikServiceProvider.get();
                        DortavikDataStore repositoryDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // Language repository over the remote service, a data store and the IO
                        // dispatcher. The trailing byte 1 is the only difference from the
                        // repository built for LanguageViewModel in case 8, which passes 0.
                        LanguageRepositoryImpl languageRepositoryImpl = new LanguageRepositoryImpl(dortavikService, repositoryDataStore, ioDispatcher, (byte) 1);
                        // The data module field is only null-checked in this case; nothing else
                        // reads it here.
                        dataModule.getClass();
                        DortavikDataStore wrapperDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        // The zzr wrapper pairs the language repository with another data store;
                        // unlike case 8 it also receives a byte 0 argument.
                        zzr repository = new zzr(languageRepositoryImpl, wrapperDataStore, (byte) 0);
                        // The connectivity observer comes from the view-model component as a
                        // Retrofit-typed object and is the last constructor argument.
                        Retrofit connectivityObserver = viewModelCImpl.connectivityObserver();
                        return new CategoryViewModel(application, dortavikDataStore, repository, connectivityObserver);
                    }
                    case 3: {
                        // HistoryViewModel: same shape as the bookmark and notes cases, with the
                        // history Room DAO as the data source. DAO, container and data store are
                        // null-checked, then passed as DAO, data store, container, dispatcher.
                        HistoryRoomDao_Impl historyRoomDao = (HistoryRoomDao_Impl) singletonCImpl.provideHistoryDaoProvider.get();
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        historyRoomDao.getClass();
                        zimReaderContainer.getClass();
                        dortavikDataStore.getClass();
                        return new HistoryViewModel(historyRoomDao, dortavikDataStore, zimReaderContainer, ioDispatcher);
                    }
                    case 4:
                        // Help and intro view models (cases 4 and 5) need only the data store,
                        // which is handed over without a null check.
                        return new DortavikHelpViewModel((DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get());
                    case 5:
                        return new DortavikIntroViewModel((DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get());
                    case 6: {
                        // DortavikReaderViewModel, the largest graph. These two modules are captured
                        // up front because the application, the first data store and the final
                        // main and IO dispatchers all come from this provider's singleton
                        // component.
                        ApplicationContextModule applicationContextModule = singletonCImpl.applicationContextModule;
                        GenerateQR coroutineModule = singletonCImpl.coroutineModule;
                        Application application = UnsignedKt.getApplication(applicationContextModule.applicationContext);
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        DortavikDataStore builderDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        // Builder wrapping a data store; it becomes the view model's third
                        // argument.
                        MultipartBody$Builder builder = new MultipartBody$Builder(builderDataStore);
                        ZimReaderContainer intentContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        CoroutineDispatcher intentDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        intentContainer.getClass();
                        // This Retrofit object is filled field by field with the reader container,
                        // an IO dispatcher and a new intent with the VIEW action, then passed as
                        // the fourth argument. The container is null-checked before being stored.
                        Retrofit intentRetrofit = new Retrofit();
                        intentRetrofit.serviceMethodCache = intentContainer;
                        intentRetrofit.callFactory = intentDispatcher;
                        // A new intent is created on every get(), so separate reader view models
                        // never share an intent instance.
                        intentRetrofit.callAdapterFactories = new Intent("android.intent.action.VIEW");
                        Provider tabsManagerProvider = viewModelSingleton.tabsManagerProvider;
                        GenerateQR readerCoroutineModule = viewModelSingleton.coroutineModule;
                        TabsManager tabsManager = (TabsManager) tabsManagerProvider.get();
                        // readerSessionManager() is called here and again further down. The tab
                        // holder receives this first result, while the view model's twelfth
                        // argument is the second call's result.
                        ReaderSessionManager sessionManager = viewModelCImpl.readerSessionManager();
                        Context applicationContext = viewModelSingleton.applicationContextModule.applicationContext;
                        ZimReaderContainer checkerContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        DortavikDataStore checkerDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        MetadataRepo themeConfig = viewModelSingleton.themeConfig();
                        CoroutineDispatcher checkerIoDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(readerCoroutineModule);
                        HandlerContext checkerMainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(readerCoroutineModule);
                        // Fat32Checker receives both an IO and a main dispatcher from the same
                        // coroutine module, plus the app context, container, data store and theme
                        // config.
                        Fat32Checker fat32Checker = new Fat32Checker(applicationContext, checkerContainer, checkerDataStore, themeConfig,
                                checkerIoDispatcher, checkerMainDispatcher);
                        HandlerContext tabsMainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(readerCoroutineModule);
                        tabsManager.getClass();
                        // MetadataRepo serves as a four-slot holder for the tab helpers. It stores
                        // the tabs manager, session manager, FAT32 checker and a main dispatcher,
                        // in that slot order, after the tabs manager is null-checked.
                        MetadataRepo tabsRepo = new MetadataRepo();
                        tabsRepo.mMetadataList = tabsManager;
                        tabsRepo.mEmojiCharArray = sessionManager;
                        tabsRepo.mRootNode = fat32Checker;
                        tabsRepo.mTypeface = tabsMainDispatcher;
                        // The container passed directly to the view model comes from this
                        // provider's singleton component, whereas the file manager's container
                        // comes from the view-model component's singleton.
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        ZimReaderContainer fileManagerContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        CoroutineDispatcher fileManagerDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // ZimFileManager over the container and an IO dispatcher with byte 0; case
                        // 14 builds the same class with byte 1.
                        ZimFileManager zimFileManager = new ZimFileManager(fileManagerContainer, fileManagerDispatcher, (byte) 0);
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        MainRepositoryActions repositoryActions = viewModelCImpl.mainRepositoryActions();
                        LibkiwixBookmarks libkiwixBookmarks = (LibkiwixBookmarks) viewModelSingleton.libkiwixBookmarksProvider.get();
                        ZimReaderContainer bookmarkContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        MainRepositoryActions bookmarkActions = viewModelCImpl.mainRepositoryActions();
                        viewModelSingleton.jNIModule.getClass();
                        new GenerateQR((byte) 9);
                        libkiwixBookmarks.getClass();
                        bookmarkContainer.getClass();
                        // TooltipPopup is created with 0 and then filled as the bookmark manager.
                        // Bookmarks, container and repository actions go into its first three
                        // fields, after the first two are null-checked.
                        TooltipPopup bookmarkManager = new TooltipPopup(0);
                        bookmarkManager.mContext = libkiwixBookmarks;
                        bookmarkManager.mContentView = bookmarkContainer;
                        bookmarkManager.mMessageView = bookmarkActions;
                        // The bookmark state starts as BookmarkState(false). The mutable flow and
                        // its read-only view wrap the same state, so a value written through
                        // mTmpAnchorPos is what collectors of mTmpAppPos observe.
                        StateFlowImpl bookmarkState = StateFlowKt.MutableStateFlow(new BookmarkManager$BookmarkState(false));
                        bookmarkManager.mTmpAnchorPos = bookmarkState;
                        bookmarkManager.mTmpAppPos = StateFlowKt.asStateFlow(bookmarkState);
                        Context tabContext = viewModelSingleton.applicationContextModule.applicationContext;
                        MainRepositoryActions tabActions = viewModelCImpl.mainRepositoryActions();
                        // The tab callback wraps the app context and a separate
                        // mainRepositoryActions() result, with byte 2 as its third argument.
                        MainRepositoryActions tabCallback = new MainRepositoryActions(tabContext, tabActions, (byte) 2);
                        ReaderSessionManager readerSessionManager = viewModelCImpl.readerSessionManager();
                        ReaderIntentManager readerIntentManager = (ReaderIntentManager) singletonCImpl.readerIntentManagerProvider.get();
                        MemoryCacheService memoryCacheService = new MemoryCacheService((byte) 25, false);
                        Context printContext = viewModelSingleton.applicationContextModule.applicationContext;
                        PdfPrint pdfPrint = (PdfPrint) viewModelSingleton.providePdfPrinterProvider.get();
                        ZimReaderContainer printContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        // Printer and container are null-checked, then stored with the print
                        // context in a second Retrofit holder that becomes the fifteenth argument.
                        pdfPrint.getClass();
                        printContainer.getClass();
                        Retrofit printRetrofit = new Retrofit();
                        printRetrofit.serviceMethodCache = printContext;
                        printRetrofit.callFactory = pdfPrint;
                        printRetrofit.baseUrl = printContainer;
                        Context readAloudContext = viewModelSingleton.applicationContextModule.applicationContext;
                        ZimReaderContainer readAloudContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        DortavikDataStore readAloudDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        // Read-aloud is given the main dispatcher, not the IO one, alongside the
                        // context, container and data store.
                        HandlerContext readAloudDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(viewModelSingleton.coroutineModule);
                        ReadAloudManager readAloudManager = new ReadAloudManager(readAloudContext, readAloudContainer,
                                readAloudDataStore, readAloudDispatcher);
                        Context detailContext = viewModelSingleton.applicationContextModule.applicationContext;
                        DortavikDataStore detailDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        LibkiwixBookOnDisk libkiwixBookOnDisk = (LibkiwixBookOnDisk) viewModelSingleton.libkiwixBookOnDiskProvider.get();
                        detailDataStore.getClass();
                        libkiwixBookOnDisk.getClass();
                        // The detail holder gets only three slots from this code (context, data
                        // store and book-on-disk store), after both stores are null-checked; the
                        // tab holder above also fills a fourth.
                        MetadataRepo detailRepo = new MetadataRepo();
                        detailRepo.mMetadataList = detailContext;
                        detailRepo.mEmojiCharArray = detailDataStore;
                        detailRepo.mRootNode = libkiwixBookOnDisk;
                        // A separate MetadataRepo constructed from byte 15 alone; it takes no
                        // dependencies from either component.
                        MetadataRepo extraRepo = new MetadataRepo((byte) 15);
                        HandlerContext mainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(coroutineModule);
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        // Twenty arguments in fixed order, ending with the main dispatcher and IO
                        // dispatcher taken from the coroutine module captured at the top of this
                        // case.
                        return new DortavikReaderViewModel(application, dortavikDataStore, builder, intentRetrofit, tabsRepo,
                                zimReaderContainer, zimFileManager, permissionChecker, repositoryActions, bookmarkManager,
                                tabCallback, readerSessionManager, readerIntentManager, memoryCacheService, printRetrofit,
                                readAloudManager, detailRepo, extraRepo, mainDispatcher, ioDispatcher);
                    }
                    case 7: {
                        // DortavikSettingsViewModel: every dependency comes from this provider's
                        // singleton component except the storage calculator, which comes from the
                        // view-model component. Five of them are null-checked before construction;
                        // the application and theme config are not.
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        Repository repository = (Repository) singletonCImpl.provideDataSourceProvider.get();
                        MainRepositoryActions storageCalculator = viewModelCImpl.storageCalculator();
                        MetadataRepo themeConfig = singletonCImpl.themeConfig();
                        LibkiwixBookmarks libkiwixBookmarks = (LibkiwixBookmarks) singletonCImpl.libkiwixBookmarksProvider.get();
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        StorageDeviceProvider storageDeviceProvider = (StorageDeviceProvider) singletonCImpl.storageDeviceProvider.get();
                        dortavikDataStore.getClass();
                        repository.getClass();
                        libkiwixBookmarks.getClass();
                        permissionChecker.getClass();
                        storageDeviceProvider.getClass();
                        DortavikSettingsViewModel settingsViewModel = new DortavikSettingsViewModel(application, dortavikDataStore,
                                repository, storageCalculator, themeConfig, libkiwixBookmarks, permissionChecker, storageDeviceProvider);
                        // The device list is set to the shared empty list after construction, so
                        // the view model is handed out with an empty list rather than whatever the
                        // constructor left in that field.
                        settingsViewModel.storageDeviceList = EmptyList.INSTANCE;
                        return settingsViewModel;
                    }
                    case 8: {
                        // LanguageViewModel: same graph as case 2, apart from byte 0 for
                        // LanguageRepositoryImpl and the two-argument zzr constructor.
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        GenerateQR dataModule = viewModelSingleton.dataModule2;
                        DortavikService dortavikService = (DortavikService) viewModelSingleton.provideDortavikServiceProvider.get();
                        DortavikDataStore repositoryDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        LanguageRepositoryImpl languageRepositoryImpl = new LanguageRepositoryImpl(dortavikService, repositoryDataStore, ioDispatcher, (byte) 0);
                        dataModule.getClass();
                        DortavikDataStore wrapperDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        zzr repository = new zzr(languageRepositoryImpl, wrapperDataStore);
                        Retrofit connectivityObserver = viewModelCImpl.connectivityObserver();
                        return new LanguageViewModel(application, dortavikDataStore, repository, connectivityObserver);
                    }
                    case 9: {
                        // LocalFileTransferViewModel: a WifiDirectManager is assembled from the
                        // context, a data store, the Wi-Fi P2P system service and both
                        // dispatchers.
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        ApplicationContextModule applicationContextModule = viewModelSingleton.applicationContextModule;
                        GenerateQR coroutineModule = viewModelSingleton.coroutineModule;
                        Context context = applicationContextModule.applicationContext;
                        DortavikDataStore wifiDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        // The Wi-Fi P2P manager is looked up by its Context service name and cast
                        // as returned.
                        WifiP2pManager wifiP2pManager = (WifiP2pManager) applicationContextModule.applicationContext.getSystemService("wifip2p");
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        HandlerContext mainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(coroutineModule);
                        WifiDirectManager wifiDirectManager = new WifiDirectManager(context, wifiDataStore,
                                wifiP2pManager, ioDispatcher, mainDispatcher);
                        // The location service is fetched from this provider's singleton context
                        // and null-checked before the cast, so a device that returns no location
                        // manager fails here with NullPointerException.
                        Object locationService = singletonCImpl.applicationContextModule.applicationContext.getSystemService("location");
                        locationService.getClass();
                        LocationManager locationManager = (LocationManager) locationService;
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        return new LocalFileTransferViewModel(dortavikDataStore, wifiDirectManager, locationManager, permissionChecker);
                    }
                    case 10: {
                        // LocalLibraryViewModel: the first argument is the book-on-disk store from
                        // this provider's singleton; most of the remaining graph is built from the
                        // view-model component's singleton.
                        LibkiwixBookOnDisk libkiwixBookOnDisk = (LibkiwixBookOnDisk) singletonCImpl.libkiwixBookOnDiskProvider.get();
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        Provider downloadRoomDaoProvider = viewModelSingleton.provideDownloadRoomDaoProvider;
                        GenerateQR coroutineModule = viewModelSingleton.coroutineModule;
                        DownloadRoomDao_Impl downloadRoomDao = (DownloadRoomDao_Impl) downloadRoomDaoProvider.get();
                        Context applicationContext = viewModelSingleton.applicationContextModule.applicationContext;
                        CoroutineDispatcher builderDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        MultipartBody$Builder builder = new MultipartBody$Builder(applicationContext, builderDispatcher);
                        ZimFileReader$Factory$Impl zimFileReaderFactory = (ZimFileReader$Factory$Impl) viewModelSingleton.providesZimFileReaderFactory$coreProvider.get();
                        LibkiwixBookmarks libkiwixBookmarks = (LibkiwixBookmarks) viewModelSingleton.libkiwixBookmarksProvider.get();
                        viewModelSingleton.jNIModule.getClass();
                        new GenerateQR((byte) 9);
                        CoroutineDispatcher retrofitDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        downloadRoomDao.getClass();
                        zimFileReaderFactory.getClass();
                        libkiwixBookmarks.getClass();
                        // Another Retrofit holder, filled with the download DAO, a builder over
                        // the context and IO dispatcher, the ZIM reader factory, the bookmarks and
                        // a further IO dispatcher. The DAO, factory and bookmarks are null-checked
                        // first, and the holder becomes the view model's second argument.
                        Retrofit retrofit = new Retrofit();
                        retrofit.serviceMethodCache = downloadRoomDao;
                        retrofit.callFactory = builder;
                        retrofit.baseUrl = zimFileReaderFactory;
                        retrofit.converterFactories = libkiwixBookmarks;
                        retrofit.callAdapterFactories = retrofitDispatcher;
                        Repository repository = (Repository) singletonCImpl.provideDataSourceProvider.get();
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        DortavikDataStore repoDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        Context repoContext = viewModelSingleton.applicationContextModule.applicationContext;
                        CoroutineDispatcher repoDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // MetadataRepo built directly from the context, an IO dispatcher and a
                        // data store; it is the fifth argument.
                        MetadataRepo metadataRepo = new MetadataRepo(repoContext, repoDispatcher, repoDataStore);
                        Provider dortavikDataStoreProvider = viewModelSingleton.dortavikDataStoreProvider;
                        GenerateQR handlerCoroutineModule = viewModelSingleton.coroutineModule;
                        ApplicationContextModule applicationContextModule = viewModelSingleton.applicationContextModule;
                        DortavikDataStore playStoreDataStore = (DortavikDataStore) dortavikDataStoreProvider.get();
                        Context handlerContext = applicationContextModule.applicationContext;
                        DortavikDataStore handlerDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        MainRepositoryActions storageCalculator = viewModelCImpl.storageCalculator();
                        Fat32Checker fat32Checker = viewModelSingleton.fat32Checker();
                        FileOperationHandlerImpl fileOperationHandler = (FileOperationHandlerImpl) viewModelSingleton.bindFileOperationHandlerProvider.get();
                        CopyMoveProgressBarControllerImpl progressBarController = (CopyMoveProgressBarControllerImpl) viewModelSingleton.bindCopyMoveProgressBarControllerProvider.get();
                        HandlerContext mainDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(handlerCoroutineModule);
                        CoroutineDispatcher handlerIoDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(handlerCoroutineModule);
                        // The copy/move handler combines storage calculation, the FAT32 checker,
                        // the bound file-operation handler and the progress-bar controller with
                        // main and IO dispatchers.
                        CopyMoveFileHandler copyMoveFileHandler = new CopyMoveFileHandler(handlerContext, handlerDataStore,
                                storageCalculator, fat32Checker, fileOperationHandler, progressBarController, mainDispatcher, handlerIoDispatcher);
                        MainRepositoryActions playStoreCalculator = viewModelCImpl.storageCalculator();
                        StorageDeviceProvider storageDeviceProvider = (StorageDeviceProvider) viewModelSingleton.storageDeviceProvider.get();
                        CoroutineDispatcher playStoreDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(handlerCoroutineModule);
                        // ProcessSelectedZimFilesForPlayStore wraps the copy/move handler built
                        // just above. It shares that handler's context but gets its own storage
                        // calculator call and data store.
                        ProcessSelectedZimFilesForPlayStore processSelectedZimFiles = new ProcessSelectedZimFilesForPlayStore(playStoreDataStore,
                                handlerContext, copyMoveFileHandler, playStoreCalculator, storageDeviceProvider, playStoreDispatcher);
                        MainRepositoryActions repositoryActions = viewModelCImpl.mainRepositoryActions();
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        ZimFileReader$Factory$Impl readerFactory = (ZimFileReader$Factory$Impl) singletonCImpl.providesZimFileReaderFactory$coreProvider.get();
                        LibkiwixBookOnDisk deleteBookOnDisk = (LibkiwixBookOnDisk) viewModelSingleton.libkiwixBookOnDiskProvider.get();
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        CoroutineDispatcher deleteDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // The delete use case pairs the book-on-disk store with the reader
                        // container and an IO dispatcher.
                        DeleteFilesUseCase deleteFilesUseCase = new DeleteFilesUseCase(deleteBookOnDisk, zimReaderContainer, deleteDispatcher);
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        return new LocalLibraryViewModel(libkiwixBookOnDisk, retrofit, repository, application, metadataRepo,
                                processSelectedZimFiles, repositoryActions, permissionChecker, dortavikDataStore, readerFactory,
                                deleteFilesUseCase, ioDispatcher);
                    }
                    case 11: {
                        NotesRoomDao_Impl notesRoomDao = (NotesRoomDao_Impl) singletonCImpl.provideNoteRoomDaoProvider.get();
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        notesRoomDao.getClass();
                        zimReaderContainer.getClass();
                        dortavikDataStore.getClass();
                        // NotesViewModel mirrors the history and bookmark cases, with the notes
                        // Room DAO as the data source.
                        NotesViewModel notesViewModel = new NotesViewModel(notesRoomDao, dortavikDataStore, zimReaderContainer, ioDispatcher);
                        // The view model is installed as its own page click listener. This can
                        // only happen after construction, because the object must already exist to
                        // be referenced.
                        notesViewModel.pageViewModelClickListener = notesViewModel;
                        return notesViewModel;
                    }
                    case 12: {
                        // OnlineLibraryViewModel: the downloader is passed as the provider itself,
                        // not a resolved value, so the view model decides when and how often get()
                        // runs on it.
                        Provider bindDownloaderProvider = singletonCImpl.bindDownloaderProvider;
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        BookUtils bookUtils = (BookUtils) singletonCImpl.provideBookUtils$coreProvider.get();
                        LibkiwixBookOnDisk libkiwixBookOnDisk = (LibkiwixBookOnDisk) singletonCImpl.libkiwixBookOnDiskProvider.get();
                        DownloadRoomDao_Impl downloadRoomDao = (DownloadRoomDao_Impl) singletonCImpl.provideDownloadRoomDaoProvider.get();
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        DownloadRoomDao_Impl actionsDownloadDao = (DownloadRoomDao_Impl) viewModelSingleton.provideDownloadRoomDaoProvider.get();
                        MainRepositoryActions storageCalculator = viewModelCImpl.storageCalculator();
                        // Two separate MainRepositoryActions are built from a download DAO and a
                        // storage calculator. This one is the sixth argument; the one below goes
                        // into the metadata holder.
                        MainRepositoryActions repositoryActions = new MainRepositoryActions(actionsDownloadDao, storageCalculator);
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        Retrofit connectivityObserver = viewModelCImpl.connectivityObserver();
                        ConnectivityManager connectivityManager = (ConnectivityManager) singletonCImpl.provideConnectivityManagerProvider.get();
                        DortavikDataStore builderDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        Fat32Checker fat32Checker = viewModelSingleton.fat32Checker();
                        CoroutineDispatcher builderDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // Builder over a data store, the FAT32 checker and an IO dispatcher; it is
                        // the eleventh argument.
                        MultipartBody$Builder builder = new MultipartBody$Builder(builderDataStore, fat32Checker, builderDispatcher);
                        DortavikDataStore repoDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        AndroidPermissionChecker repoPermissionChecker = (AndroidPermissionChecker) viewModelSingleton.provideDortavikPermissionCheckerProvider.get();
                        DownloadRoomDao_Impl repoDownloadDao = (DownloadRoomDao_Impl) viewModelSingleton.provideDownloadRoomDaoProvider.get();
                        MainRepositoryActions repoCalculator = viewModelCImpl.storageCalculator();
                        MainRepositoryActions repoActions = new MainRepositoryActions(repoDownloadDao, repoCalculator);
                        ConnectivityManager repoConnectivityManager = (ConnectivityManager) viewModelSingleton.provideConnectivityManagerProvider.get();
                        repoDataStore.getClass();
                        repoPermissionChecker.getClass();
                        repoConnectivityManager.getClass();
                        // Holder slots, in order: data store, permission checker, download actions
                        // and connectivity manager. The three provider-supplied values are
                        // null-checked first.
                        MetadataRepo metadataRepo = new MetadataRepo();
                        metadataRepo.mMetadataList = repoDataStore;
                        metadataRepo.mEmojiCharArray = repoPermissionChecker;
                        metadataRepo.mRootNode = repoActions;
                        metadataRepo.mTypeface = repoConnectivityManager;
                        GenerateQR dataModule = viewModelSingleton.dataModule2;
                        GenerateQR coroutineModule = viewModelSingleton.coroutineModule;
                        CoroutineDispatcher cacheDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        // Layered online source: a weak memory cache on an IO dispatcher, then a
                        // builder adding the remote service, then a builder adding a data store
                        // and connectivity manager. Only the outermost layer reaches the view
                        // model, as its thirteenth argument.
                        RealWeakMemoryCache memoryCache = new RealWeakMemoryCache(cacheDispatcher);
                        DortavikService dortavikService = (DortavikService) viewModelSingleton.provideDortavikServiceProvider.get();
                        CoroutineDispatcher serviceDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        MultipartBody$Builder serviceBuilder = new MultipartBody$Builder(memoryCache, dortavikService, serviceDispatcher);
                        dataModule.getClass();
                        DortavikDataStore onlineDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        ConnectivityManager onlineConnectivityManager = (ConnectivityManager) viewModelSingleton.provideConnectivityManagerProvider.get();
                        MultipartBody$Builder onlineBuilder = new MultipartBody$Builder(serviceBuilder, onlineDataStore, onlineConnectivityManager);
                        DortavikDataStore callDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        ConnectivityManager callConnectivityManager = (ConnectivityManager) viewModelSingleton.provideConnectivityManagerProvider.get();
                        // OkHttpCall$1 here holds a connectivity manager and a data store and is
                        // passed as the fourteenth argument.
                        OkHttpCall$1 connectivityCall = new OkHttpCall$1(callConnectivityManager, callDataStore);
                        ConnectivityManager networkConnectivityManager = (ConnectivityManager) viewModelSingleton.provideConnectivityManagerProvider.get();
                        DortavikDataStore networkDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        MainRepositoryActions networkActions = new MainRepositoryActions(networkConnectivityManager, networkDataStore);
                        StorageDeviceProvider storageDeviceProvider = (StorageDeviceProvider) singletonCImpl.storageDeviceProvider.get();
                        Context applicationContext = viewModelSingleton.applicationContextModule.applicationContext;
                        DortavikDataStore itemsDataStore = (DortavikDataStore) viewModelSingleton.dortavikDataStoreProvider.get();
                        BookUtils itemsBookUtils = (BookUtils) viewModelSingleton.provideBookUtils$coreProvider.get();
                        itemsDataStore.getClass();
                        itemsBookUtils.getClass();
                        MetadataRepo itemsRepo = new MetadataRepo();
                        itemsRepo.mMetadataList = applicationContext;
                        itemsRepo.mEmojiCharArray = itemsDataStore;
                        itemsRepo.mRootNode = itemsBookUtils;
                        // The fourth slot is a fresh empty ConcurrentHashMap, so each online
                        // library view model gets its own map that supports concurrent reads and
                        // writes.
                        itemsRepo.mTypeface = new ConcurrentHashMap<>();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        return new OnlineLibraryViewModel(bindDownloaderProvider, dortavikDataStore, bookUtils, libkiwixBookOnDisk,
                                downloadRoomDao, repositoryActions, permissionChecker, application, connectivityObserver,
                                connectivityManager, builder, metadataRepo, onlineBuilder, connectivityCall, networkActions,
                                storageDeviceProvider, itemsRepo, ioDispatcher);
                    }
                    case 13: {
                        Provider recentSearchDaoProvider = singletonCImpl.provideNewRecentSearchRoomDaoProvider;
                        GenerateQR coroutineModule = singletonCImpl.coroutineModule;
                        // SearchViewModel: the recent-search DAO, reader container, a
                        // MemoryCacheService over an IO dispatcher and the mutex from the
                        // singleton provider.
                        RecentSearchRoomDao_Impl recentSearchRoomDao = (RecentSearchRoomDao_Impl) recentSearchDaoProvider.get();
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        CoroutineDispatcher cacheDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        MemoryCacheService memoryCacheService = new MemoryCacheService((byte) 26, cacheDispatcher);
                        MutexImpl mutex = (MutexImpl) singletonCImpl.provideMutexProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(coroutineModule);
                        return new SearchViewModel(recentSearchRoomDao, zimReaderContainer, memoryCacheService, mutex, ioDispatcher);
                    }
                    case 14: {
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) viewModelSingleton.zimReaderContainerProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(viewModelSingleton.coroutineModule);
                        // ValidateZimViewModel needs only a ZimFileManager, built from the
                        // view-model component's container and an IO dispatcher.
                        return new ValidateZimViewModel(new ZimFileManager(zimReaderContainer, ioDispatcher, (byte) 1));
                    }
                    case 15: {
                        // ZimHostViewModel needs the repository, a data store, a new GenerateQR
                        // helper, a connectivity reporter, the container, an IO dispatcher and the
                        // permission checker.
                        Application application = UnsignedKt.getApplication(singletonCImpl.applicationContextModule.applicationContext);
                        Repository repository = (Repository) singletonCImpl.provideDataSourceProvider.get();
                        DortavikDataStore dortavikDataStore = (DortavikDataStore) singletonCImpl.dortavikDataStoreProvider.get();
                        GenerateQR generateQR = new GenerateQR((byte) 0);
                        // Null check of the view-model component before its singleton reference is
                        // read.
                        viewModelCImpl.getClass();
                        Object hotspotInterfaceNamePattern = ConnectivityReporter.hotspotInterfaceNamePattern;
                        DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
                        // The Wi-Fi service is looked up through getApplicationContext() on the
                        // stored context and null-checked before the cast.
                        Object wifiService = viewModelSingleton.applicationContextModule.applicationContext.getApplicationContext()
                                .getSystemService("wifi");
                        wifiService.getClass();
                        WifiManager wifiManager = (WifiManager) wifiService;
                        ConnectivityManager connectivityManager = (ConnectivityManager) viewModelSingleton.provideConnectivityManagerProvider.get();
                        // The reporter combines the Wi-Fi manager with the connectivity manager
                        // from the view-model component's singleton.
                        ConnectivityReporter connectivityReporter = new ConnectivityReporter(wifiManager, connectivityManager);
                        ZimReaderContainer zimReaderContainer = (ZimReaderContainer) singletonCImpl.zimReaderContainerProvider.get();
                        CoroutineDispatcher ioDispatcher = CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.coroutineModule);
                        AndroidPermissionChecker permissionChecker = (AndroidPermissionChecker) singletonCImpl.provideDortavikPermissionCheckerProvider.get();
                        return new ZimHostViewModel(application, repository, dortavikDataStore, generateQR, connectivityReporter,
                                zimReaderContainer, ioDispatcher, permissionChecker);
                    }
                    default:
                        // View-model ids outside 0 to 15 fail here, with the offending id as the
                        // message.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
