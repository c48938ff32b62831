/*
 * Builds a Repository on demand from ten injected providers, following dagger's Factory contract.
 * The constructor only stores the providers, and nothing is resolved until get() runs. Each call
 * to get() asks every provider for a value and passes the results, in a fixed order, to a new
 * Repository. The two thread providers share one type, and their results are cast to Scheduler.
 */
package org.dortavik.kiwixmobile.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.Scheduler;

import org.dortavik.kiwixmobile.core.dao.HistoryRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks;
import org.dortavik.kiwixmobile.core.dao.NewBookDao;
import org.dortavik.kiwixmobile.core.dao.NewLanguagesDao;
import org.dortavik.kiwixmobile.core.dao.NotesRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.RecentSearchRoomDao_Impl;
import org.dortavik.kiwixmobile.core.dao.WebViewHistoryRoomDao_Impl;
import org.dortavik.kiwixmobile.core.di.modules.ApplicationModule_ProvideIoThreadFactory;
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer;

public final class Repository_Factory implements Factory {
  /**
   * Supplies the first Scheduler argument; its get() result is cast to Scheduler inside get().
   */
  public final ApplicationModule_ProvideIoThreadFactory ioThreadProvider;

  /**
   * Supplies the second Scheduler argument from the same factory type as ioThreadProvider, so only
   * its position in the Repository call tells the two apart.
   */
  public final ApplicationModule_ProvideIoThreadFactory mainThreadProvider;

  /**
   * Each remaining provider is stored unresolved and read once per call to get().
   */
  public final Provider<NewBookDao> bookDaoProvider;

  public final Provider<LibkiwixBookmarks> libkiwixBookmarksProvider;

  public final Provider<HistoryRoomDao_Impl> historyRoomDaoProvider;

  public final Provider<WebViewHistoryRoomDao_Impl> webViewHistoryRoomDaoProvider;

  public final Provider<NotesRoomDao_Impl> notesRoomDaoProvider;

  public final Provider<NewLanguagesDao> languageDaoProvider;

  public final Provider<RecentSearchRoomDao_Impl> recentSearchRoomDaoProvider;

  public final Provider<ZimReaderContainer> zimReaderContainerProvider;

  public Repository_Factory(ApplicationModule_ProvideIoThreadFactory ioThreadProvider,
      ApplicationModule_ProvideIoThreadFactory mainThreadProvider, Provider<NewBookDao> bookDaoProvider,
      Provider<LibkiwixBookmarks> libkiwixBookmarksProvider,
      Provider<HistoryRoomDao_Impl> historyRoomDaoProvider,
      Provider<WebViewHistoryRoomDao_Impl> webViewHistoryRoomDaoProvider,
      Provider<NotesRoomDao_Impl> notesRoomDaoProvider, Provider<NewLanguagesDao> languageDaoProvider,
      Provider<RecentSearchRoomDao_Impl> recentSearchRoomDaoProvider,
      Provider<ZimReaderContainer> zimReaderContainerProvider) {
    // Only assigns fields; no provider is called here, so dependencies are resolved later, when
    // get() runs.
    this.ioThreadProvider = ioThreadProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.bookDaoProvider = bookDaoProvider;
    this.libkiwixBookmarksProvider = libkiwixBookmarksProvider;
    this.historyRoomDaoProvider = historyRoomDaoProvider;
    this.webViewHistoryRoomDaoProvider = webViewHistoryRoomDaoProvider;
    this.notesRoomDaoProvider = notesRoomDaoProvider;
    this.languageDaoProvider = languageDaoProvider;
    this.recentSearchRoomDaoProvider = recentSearchRoomDaoProvider;
    this.zimReaderContainerProvider = zimReaderContainerProvider;
  }

  @Override
  public final Object get() {
    // Arguments are passed by position and evaluated left to right. Swapping the two same-typed
    // Scheduler arguments would still compile but wire them wrongly. Each call builds a new
    // Repository.
    return new Repository((Scheduler) ioThreadProvider.get(), (Scheduler) mainThreadProvider.get(), bookDaoProvider.get(), libkiwixBookmarksProvider.get(), historyRoomDaoProvider.get(), webViewHistoryRoomDaoProvider.get(), notesRoomDaoProvider.get(), languageDaoProvider.get(), recentSearchRoomDaoProvider.get(), zimReaderContainerProvider.get());
  }
}
