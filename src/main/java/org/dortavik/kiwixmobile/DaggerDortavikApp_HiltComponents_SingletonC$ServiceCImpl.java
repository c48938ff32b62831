/*
 * Serves as the service-level component for the download monitor, read aloud and hotspot services,
 * keeping the service it was built for and the singleton component. Its five providers each wrap a
 * ServiceCImpl$SwitchingProvider built from the singleton component, this component and a distinct
 * index from 0 to 4. DoubleCheck makes each of them yield a single instance for the life of this
 * component.
 */
package org.dortavik.kiwixmobile;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import org.dortavik.kiwixmobile.core.downloader.downloadManager.DownloadMonitorService_GeneratedInjector;
import org.dortavik.kiwixmobile.core.qr.GenerateQR;
import org.dortavik.kiwixmobile.core.read_aloud.ReadAloudService_GeneratedInjector;
import org.dortavik.kiwixmobile.webserver.wifi_hotspot.HotspotService_GeneratedInjector;

public final class DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl implements GeneratedComponent,
        DownloadMonitorService_GeneratedInjector, ReadAloudService_GeneratedInjector, HotspotService_GeneratedInjector {
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public final Service service;
    public final Provider providesReadAloudNotificationManagerProvider;

    public DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl(
            DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImplParam,
            GenerateQR databaseModule,
            GenerateQR networkModule,
            Service serviceParam) {
        // Both references are stored before any provider is made, so they are already set when
        // this is handed to the providers below.
        this.singletonCImpl = singletonCImplParam;
        this.service = serviceParam;

        // Each field is paired with its index only in these calls; the indices go 0, 1, 2, 4, 3,
        // so the field order and the index order differ.
        this.providesReadAloudNotificationManagerProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(
                        singletonCImplParam, this, 0, (byte) 0));

        this.providesIpAddressCallbacksProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(
                        singletonCImplParam, this, 1, (byte) 0));
        this.providesHotspotNotificationManagerProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(
                        singletonCImplParam, this, 2, (byte) 0));
        // Index 4 is wrapped before index 3; DoubleCheck builds a value only on its first get, so
        // this order fixes when the wrappers exist, not when their values are built.
        this.providesHotspotStateReceiverCallbackProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(
                        singletonCImplParam, this, 4, (byte) 0));
        this.providesHotspotStateReceiverProvider = DoubleCheck.provider(
                new DaggerDortavikApp_HiltComponents_SingletonC$ServiceCImpl$SwitchingProvider(
                        singletonCImplParam, this, 3, (byte) 0));
    }

    /**
     * Declared after the constructor but, being final, still assigned exactly once in it.
     */
    public final Provider providesIpAddressCallbacksProvider;

    public final Provider providesHotspotNotificationManagerProvider;
    public final Provider providesHotspotStateReceiverCallbackProvider;
    public final Provider providesHotspotStateReceiverProvider;
}
