package org.dortavik.kiwixmobile

import android.app.Application
import android.net.wifi.p2p.WifiP2pManager
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.help.HelpViewModel
import org.dortavik.kiwixmobile.core.qr.GenerateQR
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel
import org.dortavik.kiwixmobile.localFileTransfer.WifiDirectManager
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel
import org.dortavik.kiwixmobile.webserver.WebServerHelper
import org.dortavik.kiwixmobile.webserver.ZimHostViewModel
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The app: creates its singletons once and hands them to the view models it makes.
class DortavikApp : Application() {
  lateinit var dortavikDataStore: DortavikDataStore
  lateinit var libkiwixBookOnDisk: LibkiwixBookOnDisk
  val zimReaderContainer = ZimReaderContainer(Dispatchers.IO)
  val webServerHelper = WebServerHelper()

  val viewModelFactory = viewModelFactory {
    initializer { HelpViewModel() }
    initializer {
      LocalLibraryViewModel(this@DortavikApp, libkiwixBookOnDisk, zimReaderContainer, dortavikDataStore, Dispatchers.IO)
    }
    initializer { ZimHostViewModel(libkiwixBookOnDisk, webServerHelper, GenerateQR(), Dispatchers.IO) }
    initializer {
      val wifiDirectManager = WifiDirectManager(this@DortavikApp, getSystemService(WifiP2pManager::class.java)!!)
      LocalFileTransferViewModel(this@DortavikApp, wifiDirectManager, libkiwixBookOnDisk, Dispatchers.IO)
    }
  }

  override fun onCreate() {
    super.onCreate()
    dortavikDataStore = DortavikDataStore(this, Dispatchers.IO)
    val library = Library()
    libkiwixBookOnDisk = LibkiwixBookOnDisk(library, Manager(library), File(filesDir, "library.xml"), Dispatchers.IO)
  }

  override fun onTerminate() {
    runBlocking { dortavikDataStore.close() }
    super.onTerminate()
  }
}
