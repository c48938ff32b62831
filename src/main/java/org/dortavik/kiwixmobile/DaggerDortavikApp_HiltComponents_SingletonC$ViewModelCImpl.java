/*
 * Holds the dependencies for one view-model scope. The constructor keeps a reference to the
 * app-wide singleton component and creates sixteen SwitchingProvider objects. Each provider gets
 * the singleton component, this component, an id from 0 to 15 and the byte 1. The helper methods
 * below build ReaderSessionManager, MainRepositoryActions and Retrofit instances. They pull
 * singletons from singletonCImpl's providers and its coroutine module. The helpers cache nothing,
 * so every call returns a new object that wraps shared singletons.
 */
package org.dortavik.kiwixmobile;

import android.net.ConnectivityManager;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import org.dortavik.kiwixmobile.core.data.Repository;
import org.dortavik.kiwixmobile.core.di.modules.CoroutineModule_ProvideIoDispatcherFactory;
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions;
import org.dortavik.kiwixmobile.core.main.reader.helper.ReaderSessionManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager;
import org.dortavik.kiwixmobile.core.main.reader.helper.ZimFileManager;
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer;
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore;

import retrofit2.Retrofit;

/**
 * It implements the Hilt view model factories entry point, so Hilt's view model factory machinery
 * can reach this component.
 */
public final class DaggerDortavikApp_HiltComponents_SingletonC$ViewModelCImpl implements HiltViewModelFactory$ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Every singleton the helper methods use comes from this field: the data store, repository,
     * tabs manager, reader container, connectivity manager, coroutine module and application
     * context.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    /**
     * All provider fields are final and set once in the constructor. They differ only in the
     * integer id they were built with, so that id alone tells one provider from another.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider addNoteViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider bookmarkViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider categoryViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider historyViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider dortavikHelpViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider dortavikIntroViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider dortavikReaderViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider dortavikSettingsViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider languageViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider localFileTransferViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider localLibraryViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider notesViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider onlineLibraryViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider searchViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider validateZimViewModelProvider;
    public final DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider zimHostViewModelProvider;

    /**
     * The ids run 0 through 15 in the same order as the field declarations. Moving a field to a
     * different id changes which provider sits behind that name. Every provider receives this
     * component as well, so it can call back into the helper methods below.
     */
    public DaggerDortavikApp_HiltComponents_SingletonC$ViewModelCImpl(DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.addNoteViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 0, (byte) 1);
        this.bookmarkViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 1, (byte) 1);
        this.categoryViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 2, (byte) 1);
        this.historyViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 3, (byte) 1);
        this.dortavikHelpViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 4, (byte) 1);
        this.dortavikIntroViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 5, (byte) 1);
        this.dortavikReaderViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 6, (byte) 1);
        this.dortavikSettingsViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 7, (byte) 1);
        this.languageViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 8, (byte) 1);
        this.localFileTransferViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 9, (byte) 1);
        this.localLibraryViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 10, (byte) 1);
        this.notesViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 11, (byte) 1);
        this.onlineLibraryViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 12, (byte) 1);
        this.searchViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 13, (byte) 1);
        this.validateZimViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 14, (byte) 1);
        this.zimHostViewModelProvider = new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(singletonCImpl, this, 15, (byte) 1);
    }

    /**
     * Builds a new ReaderSessionManager on every call, including a new ZimFileManager and a new
     * MainRepositoryActions. The same ZimReaderContainer singleton goes both into the
     * ZimFileManager and directly into the manager. The IO dispatcher is requested twice and the
     * main dispatcher once, and the argument order must match the constructor's parameter order.
     */
    public final ReaderSessionManager readerSessionManager() {
        return new ReaderSessionManager((TabsManager) this.singletonCImpl.tabsManagerProvider.get(), new ZimFileManager((ZimReaderContainer) this.singletonCImpl.zimReaderContainerProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule), (byte) 0), (DortavikDataStore) this.singletonCImpl.dortavikDataStoreProvider.get(), mainRepositoryActions(), (ZimReaderContainer) this.singletonCImpl.zimReaderContainerProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule), CoroutineModule_ProvideIoDispatcherFactory.provideMainDispatcher(this.singletonCImpl.coroutineModule));
    }

    /**
     * Returns a new MainRepositoryActions backed by the DortavikDataStore singleton and the IO
     * dispatcher. Because nothing is cached, two calls yield two separate instances.
     */
    public final MainRepositoryActions storageCalculator() {
        return new MainRepositoryActions((DortavikDataStore) this.singletonCImpl.dortavikDataStoreProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
    }

    /**
     * Returns a new MainRepositoryActions backed by the Repository singleton from
     * provideDataSourceProvider. readerSessionManager calls this, so each session manager gets its
     * own actions object over the shared repository.
     */
    public final MainRepositoryActions mainRepositoryActions() {
        return new MainRepositoryActions((Repository) this.singletonCImpl.provideDataSourceProvider.get(), CoroutineModule_ProvideIoDispatcherFactory.provideIoDispatcher(this.singletonCImpl.coroutineModule));
    }

    /**
     * Builds a new Retrofit from the ConnectivityManager singleton and the application context
     * held by applicationContextModule, with no caching between calls.
     */
    public final Retrofit connectivityObserver() {
        return new Retrofit((ConnectivityManager) this.singletonCImpl.provideConnectivityManagerProvider.get(), this.singletonCImpl.applicationContextModule.applicationContext);
    }
}
