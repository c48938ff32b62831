/*
 * Holds the ZIM host's state: the chosen ids and a start-failure flag live here, and combine
 * merges them with the books on disk and the server's address into one ZimHostUiState. Clicks
 * toggle ids, and startServer starts the server off the main thread with the chosen books. The
 * address the server then publishes flows back in as state, together with its QR code.
 */
package org.dortavik.kiwixmobile.webserver

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.qr.GenerateQR
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk

// The ZIM host: the local books to choose from, and the server that serves the chosen ones.
class ZimHostViewModel(
  libkiwixBookOnDisk: LibkiwixBookOnDisk,
  private val webServerHelper: WebServerHelper,
  private val generateQR: GenerateQR,
  private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
  private val selectedIds = MutableStateFlow(emptySet<String>())
  private val failed = MutableStateFlow(false)

  /**
   * A QR code is built on every emission that has an address, even one where only the selection
   * changed; Eagerly starts collecting at once, so uiState.value is current before any screen
   * collects it.
   */
  val uiState = combine(libkiwixBookOnDisk.books(), selectedIds, webServerHelper.serverAddress, failed) { books, ids, address, failed ->
    ZimHostUiState(books, ids, address, address?.let { it to generateQR.get(it) }, failed)
  }.stateIn(viewModelScope, SharingStarted.Eagerly, ZimHostUiState())

  fun onBookClick(book: BookOnDisk) {
    selectedIds.update { if (book.book.id in it) it - book.book.id else it + book.book.id }
  }

  fun startServer() {
    val books = uiState.value.books.filter { it.book.id in selectedIds.value }.map { it.book }
    // A failed start sets failed, and a later successful start clears it.
    viewModelScope.launch { failed.value = !withContext(ioDispatcher) { webServerHelper.start(books) } }
  }

  fun stopServer() {
    webServerHelper.stop()
  }
}

data class ZimHostUiState(
  val books: List<BookOnDisk> = emptyList(),
  val selectedIds: Set<String> = emptySet(),
  val address: String? = null,
  val qrCode: Pair<String, Bitmap>? = null,
  val startFailed: Boolean = false,
)
