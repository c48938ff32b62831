/*
 * Serves as the activity-level component behind the injector interfaces for ErrorActivity and
 * DortavikMainActivity. It holds the activity it was built for and the retained and singleton
 * components above it, all fixed at construction. Its one method lists, by fully qualified class
 * name, the view models this activity may have created, as a fixed map wrapped in a
 * LazyClassKeyMap.
 */
package org.dortavik.kiwixmobile;

import androidx.compose.ui.spatial.RectList;

import com.google.common.collect.RegularImmutableMap;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import kotlin.UnsignedKt;

import org.dortavik.kiwixmobile.core.base.BaseActivity;
import org.dortavik.kiwixmobile.core.error.ErrorActivity_GeneratedInjector;
import org.dortavik.kiwixmobile.main.DortavikMainActivity_GeneratedInjector;

public final class DaggerDortavikApp_HiltComponents_SingletonC$ActivityCImpl
        implements DefaultViewModelFactories$ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ErrorActivity_GeneratedInjector,
        DortavikMainActivity_GeneratedInjector {
    /**
     * The activity this component serves; it is final, so one component instance always belongs to
     * exactly one activity.
     */
    public final BaseActivity activity;
    /**
     * Parent components, kept as plain references so bindings with a wider lifetime stay reachable
     * from here; the caller must pass the ones this activity actually belongs to.
     */
    public final DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;
    public final DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    public DaggerDortavikApp_HiltComponents_SingletonC$ActivityCImpl(
            DaggerDortavikApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
            DaggerDortavikApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
            BaseActivity activityParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activity = activityParam;
    }

    /**
     * Keys are class names held as strings, so the view model classes are named here without being
     * referenced. Every value is Boolean.TRUE, so only whether a key is present carries meaning.
     */
    public final LazyClassKeyMap getViewModelKeys() {
        // The 16 checked here is the same size given to RectList below and equals the number of
        // put calls that follow; adding or removing a view model means changing both numbers
        // together.
        UnsignedKt.checkNonnegative(16, "expectedSize");
        RectList keys = new RectList(16);
        Boolean present = Boolean.TRUE;
        keys.put("org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel", present);
        keys.put("org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel", present);
        keys.put("org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryViewModel", present);
        keys.put("org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel", present);
        keys.put("org.dortavik.kiwixmobile.help.DortavikHelpViewModel", present);
        keys.put("org.dortavik.kiwixmobile.intro.DortavikIntroViewModel", present);
        keys.put("org.dortavik.kiwixmobile.nav.destination.reader.DortavikReaderViewModel", present);
        keys.put("org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel", present);
        keys.put("org.dortavik.kiwixmobile.language.viewmodel.LanguageViewModel", present);
        keys.put("org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel", present);
        keys.put("org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel", present);
        keys.put("org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel", present);
        keys.put("org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel", present);
        keys.put("org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel", present);
        keys.put("org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel", present);
        keys.put("org.dortavik.kiwixmobile.webserver.ZimHostViewModel", present);
        // A fresh map is built on every call, so each call returns a new LazyClassKeyMap holding
        // the same 16 entries.
        RegularImmutableMap map = keys.build(true);
        return new LazyClassKeyMap(map);
    }
}
