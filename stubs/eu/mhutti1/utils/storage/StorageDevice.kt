// Stand-in for the storage-device type of an outside library that no registry serves: one
// writable storage location of the device, as the app's callers use it.
package eu.mhutti1.utils.storage

import java.io.File

class StorageDevice(val file: File, val isInternal: Boolean) {
  val name: String get() = file.path
}
