/*
 * Hands out a new RetainedLifecycleImpl, cast unchecked to T, on every get; one shared instance
 * comes only from the DoubleCheck wrapper its caller adds.
 */
package org.dortavik.kiwixmobile;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider<T>
        implements Provider<T> {

    @Override
    public final T get() {
        return (T) (new RetainedLifecycleImpl());
    }
}
