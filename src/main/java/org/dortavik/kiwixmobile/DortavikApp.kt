package org.dortavik.kiwixmobile

import android.app.Application
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.Dispatchers
import org.dortavik.kiwixmobile.core.help.HelpViewModel
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore

// The app: creates its singletons once and hands them to the view models it makes.
class DortavikApp : Application() {
  lateinit var dortavikDataStore: DortavikDataStore

  val viewModelFactory = viewModelFactory {
    initializer { HelpViewModel() }
  }

  override fun onCreate() {
    super.onCreate()
    dortavikDataStore = DortavikDataStore(this, Dispatchers.IO)
  }

  override fun onTerminate() {
    dortavikDataStore.close()
    super.onTerminate()
  }
}
