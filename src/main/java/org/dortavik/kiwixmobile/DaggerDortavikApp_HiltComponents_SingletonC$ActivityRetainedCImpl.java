/*
 * Stands for the component that outlives single activity instances: it links up to the singleton
 * component and holds one memoized provider of the retained lifecycle, which the activity
 * components below it can reach.
 */
package org.dortavik.kiwixmobile;

import dagger.hilt.android.internal.managers.ActivityComponentManager$ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl
        implements ActivityComponentManager$ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager$ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Points at itself, and its initializer runs before the constructor body, so the field is
     * already set when the constructor starts.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public final Provider provideActivityRetainedLifecycleProvider;

    public DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
            DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        // DoubleCheck memoizes the switching provider, so the first get creates the
        // RetainedLifecycleImpl and every later get returns that same object instead of a new one.
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider<>());
    }
}
