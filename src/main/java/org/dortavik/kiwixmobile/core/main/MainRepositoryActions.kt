package org.dortavik.kiwixmobile.core.main

import android.content.Context
import eu.mhutti1.utils.storage.StorageDevice
import java.io.File

// Works out the space of a storage for the screens that show or need it.
class MainRepositoryActions {
  fun calculateAvailableSpace(file: File): Long = file.usableSpace

  fun calculateTotalSpace(file: File): Long = file.totalSpace
}

/** The storages the app keeps ZIM files on: its folder on each of the device's storages, the internal first. */
fun Context.storageDevices() =
  getExternalFilesDirs(null).filterNotNull().mapIndexed { index, file -> StorageDevice(file, index == 0) }
