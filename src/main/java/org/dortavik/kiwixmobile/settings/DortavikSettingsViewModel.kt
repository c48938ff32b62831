package org.dortavik.kiwixmobile.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import eu.mhutti1.utils.storage.StorageDevice
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setAppTheme
import org.dortavik.kiwixmobile.core.utils.datastore.setStoragePosition

// The settings screen: each value is read from the settings store and written through its setter.
class DortavikSettingsViewModel(val dortavikDataStore: DortavikDataStore) : ViewModel() {
  val storageCalculator = MainRepositoryActions()
  var storageDeviceList by mutableStateOf(emptyList<StorageDevice>())

  /** Asks for what a storage other than the internal one needs; set while the screen shows. */
  var storagePermission: PermissionState? = null
  private var storageAwaitingPermission: Int? = null

  fun save(setter: suspend DortavikDataStore.() -> Unit) {
    viewModelScope.launch { dortavikDataStore.setter() }
  }

  /** Keeps the theme and applies it at once: AppCompat recreates the screens in it. */
  fun setAppTheme(mode: Int) {
    viewModelScope.launch {
      dortavikDataStore.setAppTheme(mode)
      AppCompatDelegate.setDefaultNightMode(mode)
    }
  }

  fun selectStorage(position: Int) {
    val permission = storagePermission
    if (storageDeviceList[position].isInternal || permission?.status?.isGranted != false) {
      save { setStoragePosition(position) }
    } else {
      storageAwaitingPermission = position
      permission.launchPermissionRequest()
    }
  }

  fun onStoragePermissionGranted() {
    storageAwaitingPermission?.let { position -> save { setStoragePosition(position) } }
    storageAwaitingPermission = null
  }
}
