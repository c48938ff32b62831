/*
 * Builds the app's shared services once per process and gives them to the view models through a
 * single factory. onCreate fills the lateinit stores before any activity runs: the data store, two
 * libkiwix libraries that each have their own Manager and XML file, the SQLite DAOs and the reader
 * session. The factory's initializers read those fields only when a view model is requested, so
 * they depend on onCreate having already run. The HTTP client, the catalog service and the
 * downloader are lazy, so catalogUrl can still be changed until the first online use. The main
 * activity calls runMigrations, and onTerminate closes the data store.
 */
package org.dortavik.kiwixmobile

import android.app.Application
import android.net.ConnectivityManager
import android.net.wifi.p2p.WifiP2pManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.dortavik.kiwixmobile.core.dao.HistoryDao
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks
import org.dortavik.kiwixmobile.core.dao.RecentSearchDao
import org.dortavik.kiwixmobile.core.dao.NotesDao
import org.dortavik.kiwixmobile.core.data.remote.DortavikService
import org.dortavik.kiwixmobile.core.downloader.Downloader
import org.dortavik.kiwixmobile.core.error.ErrorActivity
import org.dortavik.kiwixmobile.core.help.HelpViewModel
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.reader.helper.BookmarkManager
import org.dortavik.kiwixmobile.core.main.reader.helper.ReaderSessionManager
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager
import org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel
import org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel
import org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel
import org.dortavik.kiwixmobile.core.qr.GenerateQR
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.migrateAppDirectoryToPublic
import org.dortavik.kiwixmobile.core.utils.datastore.migrateLanguageToPerAppLanguage
import org.dortavik.kiwixmobile.intro.DortavikIntroViewModel
import org.dortavik.kiwixmobile.language.viewmodel.LanguageViewModel
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel
import org.dortavik.kiwixmobile.localFileTransfer.WifiDirectManager
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryViewModel
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.kiwixmobile.webserver.WebServerHelper
import org.dortavik.kiwixmobile.webserver.ZimHostViewModel
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The app: creates its singletons once and hands them to the view models it makes.
class DortavikApp : Application() {
  /**
   * Assigned in onCreate, as are the other lateinit fields here; reading one before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dortavikDataStore: DortavikDataStore
  lateinit var libkiwixBookOnDisk: LibkiwixBookOnDisk
  /**
   * Built when the object is constructed, before onCreate, and passed to several view models, so
   * all of them share this one container.
   */
  val zimReaderContainer = ZimReaderContainer(Dispatchers.IO)
  val webServerHelper = WebServerHelper()

  /** The online catalog's address, read when the online library first needs it; runs and tests point it at this machine. */
  var catalogUrl = "https://opds.library.dortavik.org/"
  /**
   * A single client, shared by the catalog service and the downloader; it is built on the first
   * access to either of them.
   */
  private val okHttpClient by lazy { OkHttpClient() }
  /**
   * catalogUrl is read only once, when this is first accessed, so later changes to catalogUrl do
   * not reach the service; the !! throws if the system has no ConnectivityManager.
   */
  val dortavikService by lazy {
    DortavikService(okHttpClient, dortavikDataStore, getSystemService(ConnectivityManager::class.java)!!, catalogUrl, Dispatchers.IO)
  }
  /**
   * The first access reads libkiwixBookOnDisk, so it must come after onCreate.
   */
  val downloader by lazy { Downloader(okHttpClient, libkiwixBookOnDisk, Dispatchers.IO) }
  lateinit var libkiwixBookmarks: LibkiwixBookmarks
  lateinit var historyDao: HistoryDao
  lateinit var readerSessionManager: ReaderSessionManager
  lateinit var recentSearchDao: RecentSearchDao
  lateinit var notesDao: NotesDao

  /**
   * Each initializer is registered for its view model's class, and a request for that class runs
   * the lambda to make a new instance; the lambdas read the app's fields only at that moment.
   */
  val viewModelFactory = viewModelFactory {
    initializer { HelpViewModel() }
    initializer { DortavikSettingsViewModel(dortavikDataStore) }
    initializer { DortavikIntroViewModel(dortavikDataStore) }
    initializer {
      LocalLibraryViewModel(this@DortavikApp, libkiwixBookOnDisk, zimReaderContainer, dortavikDataStore, Dispatchers.IO)
    }
    initializer { ValidateZimViewModel(Dispatchers.IO) }
    initializer { OnlineLibraryViewModel(this@DortavikApp, dortavikService, downloader, dortavikDataStore) }
    initializer { LanguageViewModel(dortavikService, dortavikDataStore) }
    initializer { CategoryViewModel(dortavikService, dortavikDataStore) }
    initializer { ZimHostViewModel(libkiwixBookOnDisk, webServerHelper, GenerateQR(), Dispatchers.IO) }
    initializer {
      // A new WifiDirectManager is made for each view model created; the !! throws where
      // WifiP2pManager is unavailable.
      val wifiDirectManager = WifiDirectManager(this@DortavikApp, getSystemService(WifiP2pManager::class.java)!!)
      LocalFileTransferViewModel(this@DortavikApp, wifiDirectManager, libkiwixBookOnDisk, Dispatchers.IO)
    }
    initializer {
      // TabsManager and BookmarkManager are new for each reader view model, while the reader
      // session, history store and ZIM container are the app's shared instances.
      CoreReaderViewModel(
        this@DortavikApp, dortavikDataStore, zimReaderContainer, TabsManager(), BookmarkManager(libkiwixBookmarks),
        readerSessionManager, historyDao, Dispatchers.IO,
      )
    }
    initializer { SearchViewModel(recentSearchDao, zimReaderContainer, Dispatchers.IO) }
    initializer { BookmarkViewModel(libkiwixBookmarks, dortavikDataStore, libkiwixBookOnDisk, zimReaderContainer, Dispatchers.IO) }
    initializer { HistoryViewModel(historyDao, dortavikDataStore, libkiwixBookOnDisk, zimReaderContainer, Dispatchers.IO) }
    initializer { NotesViewModel(notesDao, dortavikDataStore, libkiwixBookOnDisk, zimReaderContainer, Dispatchers.IO) }
    initializer { AddNoteViewModel(notesDao, Dispatchers.IO) }
  }

  override fun onCreate() {
    super.onCreate()
    // Installed first so that failures in the rest of onCreate reach the crash handler.
    Thread.setDefaultUncaughtExceptionHandler(ErrorActivity.CrashHandler(this))
    // Created before the others because the theme read at the end of onCreate comes from it.
    dortavikDataStore = DortavikDataStore(this, Dispatchers.IO)
    val library = Library()
    // The local books and the bookmarks each get their own Library with a Manager over that same
    // Library, saved to separate XML files in filesDir, so the two never share entries.
    libkiwixBookOnDisk = LibkiwixBookOnDisk(library, Manager(library), File(filesDir, "library.xml"), Dispatchers.IO)
    val bookmarkLibrary = Library()
    libkiwixBookmarks = LibkiwixBookmarks(bookmarkLibrary, Manager(bookmarkLibrary), File(filesDir, "bookmarks.xml"), Dispatchers.IO)
    historyDao = HistoryDao(this)
    notesDao = NotesDao(this)
    readerSessionManager = ReaderSessionManager(File(filesDir, "reader_session"))
    recentSearchDao = RecentSearchDao(this)
    // runBlocking holds the main thread until the stored theme's first value arrives, so the night
    // mode is set before the first activity draws.
    AppCompatDelegate.setDefaultNightMode(runBlocking { dortavikDataStore.appTheme.first() })
  }

  /** The one-time migrations; the main activity runs them at its start, where the language can be set. */
  suspend fun runMigrations() {
    // The language migration runs first; the directory migration returns the books it moved, which
    // are added to the library only when that list is not empty.
    dortavikDataStore.migrateLanguageToPerAppLanguage()
    dortavikDataStore.migrateAppDirectoryToPublic(this).takeIf { it.isNotEmpty() }?.let { libkiwixBookOnDisk.addBooks(it) }
  }

  /**
   * Android calls onTerminate only in emulated processes, not on production devices, so the data
   * store is closed here only in that case.
   */
  override fun onTerminate() {
    runBlocking { dortavikDataStore.close() }
    super.onTerminate()
  }
}
