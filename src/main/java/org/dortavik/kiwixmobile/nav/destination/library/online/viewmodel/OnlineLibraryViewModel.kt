/*
 * Loads the online catalog into uiState and starts, cancels and retries downloads. The init block
 * combines the chosen languages, category, search text, Wi-Fi setting and storage position, and
 * runs load again on each change. A second collector copies the downloader's list into the state.
 * Every change to uiState goes through update. The search text is held twice: in uiState for the
 * field and in searchText to drive the reload.
 */
package org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.base.BackPressActivityExtensions
import org.dortavik.kiwixmobile.core.data.remote.DortavikService
import org.dortavik.kiwixmobile.core.downloader.Downloader
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.onlineContentCategory
import org.dortavik.kiwixmobile.core.utils.datastore.onlineContentLanguages
import org.dortavik.kiwixmobile.core.utils.datastore.setWifiOnly
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.BookItem
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.LibraryDownloadItem

// The online library: the catalog's books under the chosen filters and search, and the downloads.
class OnlineLibraryViewModel(
  private val context: Application,
  private val service: DortavikService,
  private val downloader: Downloader,
  val dortavikDataStore: DortavikDataStore,
) : ViewModel() {
  /**
   * isLoading starts true, so the screen shows loading before the first load has run.
   */
  data class OnlineLibraryUiState(
    val isSearchActive: Boolean = false,
    val searchText: String = "",
    val languages: String = "",
    val category: String = "",
    val books: List<BookItem> = emptyList(),
    val downloads: List<LibraryDownloadItem> = emptyList(),
    val isLoading: Boolean = true,
    val message: Int? = null,
  ) {
    /** The books, each marked while it downloads. */
    val items get() = books.map { book -> book.copy(isDownloading = downloads.any { it.book.id == book.book.id }) }
  }

  val uiState = mutableStateOf(OnlineLibraryUiState())
  val storageCalculator = MainRepositoryActions()
  private val searchText = MutableStateFlow("")

  init {
    val store = dortavikDataStore
    viewModelScope.launch {
      // wifiOnly's value is ignored, but it is still combined in, so switching it (for example
      // through allowMobileData) reloads the list. collectLatest cancels a running load as soon as
      // any of the five inputs changes, so only the newest filters write their books.
      combine(store.onlineContentLanguages, store.onlineContentCategory, searchText, store.wifiOnly, store.selectedStoragePosition) {
          // The lambda only wraps the call, so the load itself runs inside collectLatest, where it
          // can be cancelled.
          languages, category, text, _, storage ->
        suspend { load(languages, category, text, storage) }
      }.collectLatest { load -> load() }
    }
    // Keeps downloads current independently of loading, so items marks new downloads without a
    // reload.
    viewModelScope.launch { downloader.downloads.collect { downloads -> update { copy(downloads = downloads) } } }
  }

  private suspend fun load(languages: String, category: String, text: String, storagePosition: Int) {
    update { copy(languages = languages, category = category, isLoading = true, message = null) }
    // Takes the app's external files dirs without nulls and uses the one at storagePosition,
    // falling back to the first: with two dirs, position 1 gives the second and position 5 gives
    // the first.
    val storage = context.getExternalFilesDirs(null).filterNotNull().let { it.getOrElse(storagePosition) { _ -> it.first() } }
    try {
      // Entries with no download link are dropped, so the list holds only books that can be
      // fetched.
      val books = service.books(languages, category, text).mapNotNull { entry ->
        val link = entry.download ?: return@mapNotNull null
        // The catalog id loses its "urn:uuid:" prefix, so "urn:uuid:abc" becomes "abc"; the size
        // is the link's length.
        val book = LibkiwixBook(
          entry.id.removePrefix("urn:uuid:"), entry.title, entry.summary, entry.language, entry.author.name,
          entry.publisher.name, entry.updated, entry.articleCount, link.length, entry.tags, "", "",
        )
        // A relative href is resolved against the service's base URL, and the search text is
        // stored with each item.
        BookItem(book, service.baseUrl.resolve(link.href).toString(), storage, searchText = text)
      }
      update { copy(books = books, isLoading = false) }
    } catch (e: CancellationException) {
      // A load cancelled by newer inputs is rethrown here rather than caught below, where it would
      // clear the books and set a message.
      throw e
    } catch (e: Exception) {
      // Any other failure empties the list and ends loading, with a message derived from the
      // exception.
      update { copy(books = emptyList(), isLoading = false, message = State.messageOf(e)) }
    }
  }

  private fun update(change: OnlineLibraryUiState.() -> OnlineLibraryUiState) {
    // Each change is applied to the latest state, so fields set by other updates are kept.
    uiState.value = uiState.value.change()
  }

  fun onDownload(item: BookItem) = downloader.download(item.book, item.url, item.storage)

  fun onCancel(item: LibraryDownloadItem) = downloader.cancel(item)

  fun onRetry(item: LibraryDownloadItem) = downloader.retry(item)

  fun onSearchClicked() = update { copy(isSearchActive = true) }

  fun onSearchTextChanged(text: String) {
    // The field shows the text at once, and setting the flow then triggers the reload.
    // MutableStateFlow skips a value equal to its current one, so the same text twice loads only
    // once.
    update { copy(searchText = text) }
    searchText.value = text
  }

  fun onSearchClosed() {
    // Clearing the text reloads the unfiltered list before the search bar closes.
    onSearchTextChanged("")
    update { copy(isSearchActive = false) }
  }

  fun allowMobileData() {
    // Written to the store rather than to the state, so the combine above sees the change and
    // reloads.
    viewModelScope.launch { dortavikDataStore.setWifiOnly(false) }
  }

  fun onBackPressed(): BackPressActivityExtensions.Super {
    // With no search open, back is left to the caller; otherwise it only closes the search.
    if (!uiState.value.isSearchActive) return BackPressActivityExtensions.Super.ShouldCall
    onSearchClosed()
    return BackPressActivityExtensions.Super.ShouldNotCall
  }
}
