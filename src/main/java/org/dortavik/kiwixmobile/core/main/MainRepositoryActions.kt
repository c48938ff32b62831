package org.dortavik.kiwixmobile.core.main

import java.io.File

// Works out the space of a storage for the screens that show or need it.
class MainRepositoryActions {
  fun calculateAvailableSpace(file: File): Long = file.usableSpace

  fun calculateTotalSpace(file: File): Long = file.totalSpace
}
