package org.dortavik.kiwixmobile.zimManager.libraryView

import java.io.File
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook

// The rows of the online library: the catalog's books and the downloads under way.
sealed class LibraryListItem {
  /** A book of the catalog, downloaded from [url] into [storage]; [searchText] is marked in its title. */
  data class BookItem(
    val book: LibkiwixBook,
    val url: String,
    val storage: File,
    val isDownloading: Boolean = false,
    val searchText: String = "",
  ) : LibraryListItem()

  /** A download: bytes so far of the total, speed in bytes a second, seconds left, and its state. */
  data class LibraryDownloadItem(
    val book: LibkiwixBook,
    val bytesDownloaded: Long = 0,
    val totalSizeOfDownload: Long = book.size,
    val speed: Long = 0,
    val eta: Long = -1,
    val state: DownloadState = DownloadState.Pending,
  ) : LibraryListItem()

  enum class DownloadState { Pending, Running, Failed }
}
