package org.dortavik.kiwixmobile

import android.app.Application
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.dao.HistoryDao
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks
import org.dortavik.kiwixmobile.core.help.HelpViewModel
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.reader.helper.BookmarkManager
import org.dortavik.kiwixmobile.core.main.reader.helper.ReaderSessionManager
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The app: creates its singletons once and hands them to the view models it makes.
class DortavikApp : Application() {
  lateinit var dortavikDataStore: DortavikDataStore
  lateinit var libkiwixBookOnDisk: LibkiwixBookOnDisk
  val zimReaderContainer = ZimReaderContainer(Dispatchers.IO)
  lateinit var libkiwixBookmarks: LibkiwixBookmarks
  lateinit var historyDao: HistoryDao
  lateinit var readerSessionManager: ReaderSessionManager

  val viewModelFactory = viewModelFactory {
    initializer { HelpViewModel() }
    initializer {
      LocalLibraryViewModel(this@DortavikApp, libkiwixBookOnDisk, zimReaderContainer, dortavikDataStore, Dispatchers.IO)
    }
    initializer {
      CoreReaderViewModel(
        this@DortavikApp, dortavikDataStore, zimReaderContainer, TabsManager(), BookmarkManager(libkiwixBookmarks),
        readerSessionManager, historyDao, Dispatchers.IO,
      )
    }
  }

  override fun onCreate() {
    super.onCreate()
    dortavikDataStore = DortavikDataStore(this, Dispatchers.IO)
    val library = Library()
    libkiwixBookOnDisk = LibkiwixBookOnDisk(library, Manager(library), File(filesDir, "library.xml"), Dispatchers.IO)
    val bookmarkLibrary = Library()
    libkiwixBookmarks = LibkiwixBookmarks(bookmarkLibrary, Manager(bookmarkLibrary), File(filesDir, "bookmarks.xml"), Dispatchers.IO)
    historyDao = HistoryDao(this)
    readerSessionManager = ReaderSessionManager(File(filesDir, "reader_session"))
  }

  override fun onTerminate() {
    runBlocking { dortavikDataStore.close() }
    super.onTerminate()
  }
}
