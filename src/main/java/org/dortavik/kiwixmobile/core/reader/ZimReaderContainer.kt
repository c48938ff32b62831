package org.dortavik.kiwixmobile.core.reader

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.dortavik.libkiwix.Archive

// Holds the book that is open: its file and the archive it is read from.
class ZimReaderContainer(private val ioDispatcher: CoroutineDispatcher) {
  var zimFile: File? = null
    private set
  var archive: Archive? = null
    private set
  var bookTitle = ""
    private set

  suspend fun setZimFile(file: File?) = withContext(ioDispatcher) {
    archive?.close()
    archive = file?.let { Archive(it.path) }
    bookTitle = archive?.getMetadata("Title") ?: file?.nameWithoutExtension.orEmpty()
    zimFile = file
  }
}
