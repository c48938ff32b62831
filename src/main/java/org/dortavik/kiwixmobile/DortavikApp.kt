package org.dortavik.kiwixmobile

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.error.ErrorActivity
import org.dortavik.kiwixmobile.core.help.HelpViewModel
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.migrateAppDirectoryToPublic
import org.dortavik.kiwixmobile.core.utils.datastore.migrateLanguageToPerAppLanguage
import org.dortavik.kiwixmobile.intro.DortavikIntroViewModel
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The app: creates its singletons once and hands them to the view models it makes.
class DortavikApp : Application() {
  lateinit var dortavikDataStore: DortavikDataStore
  lateinit var libkiwixBookOnDisk: LibkiwixBookOnDisk
  val zimReaderContainer = ZimReaderContainer(Dispatchers.IO)

  val viewModelFactory = viewModelFactory {
    initializer { HelpViewModel() }
    initializer { DortavikSettingsViewModel(dortavikDataStore) }
    initializer { DortavikIntroViewModel(dortavikDataStore) }
    initializer {
      LocalLibraryViewModel(this@DortavikApp, libkiwixBookOnDisk, zimReaderContainer, dortavikDataStore, Dispatchers.IO)
    }
    initializer { ValidateZimViewModel(Dispatchers.IO) }
  }

  override fun onCreate() {
    super.onCreate()
    Thread.setDefaultUncaughtExceptionHandler(ErrorActivity.CrashHandler(this))
    dortavikDataStore = DortavikDataStore(this, Dispatchers.IO)
    val library = Library()
    libkiwixBookOnDisk = LibkiwixBookOnDisk(library, Manager(library), File(filesDir, "library.xml"), Dispatchers.IO)
    AppCompatDelegate.setDefaultNightMode(runBlocking { dortavikDataStore.appTheme.first() })
  }

  /** The one-time migrations; the main activity runs them at its start, where the language can be set. */
  suspend fun runMigrations() {
    dortavikDataStore.migrateLanguageToPerAppLanguage()
    dortavikDataStore.migrateAppDirectoryToPublic(this).takeIf { it.isNotEmpty() }?.let { libkiwixBookOnDisk.addBooks(it) }
  }

  override fun onTerminate() {
    runBlocking { dortavikDataStore.close() }
    super.onTerminate()
  }
}
