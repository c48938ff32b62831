package org.dortavik.kiwixmobile.core.page.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.navigateToMainDestination
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.main.DortavikMainActivity

// A list of pages of books (bookmarks, history or notes), newest first: filtered by text, of the book open in the reader
// or of all books as the settings keep it; an item is deleted, or opened in the reader.
abstract class PageViewModel(
  showAllBooks: Flow<Boolean>,
  private val setShowAllBooks: suspend (Boolean) -> Unit,
  private val pages: () -> List<Page>,
  private val deletePage: suspend (Page) -> Unit,
  libkiwixBookOnDisk: LibkiwixBookOnDisk,
  zimReaderContainer: ZimReaderContainer,
  private val ioDispatcher: CoroutineDispatcher,
  private val changes: MutableStateFlow<Int> = MutableStateFlow(0),
) : ViewModel() {
  data class PageState(val pageItems: List<Page> = emptyList(), val searchText: String = "", val showAllBooks: Boolean = false)

  private val searchText = MutableStateFlow("")
  val effects = MutableSharedFlow<SideEffect>(extraBufferCapacity = 8)

  val state = combine(showAllBooks, searchText, changes) { all, text, _ ->
    val bookId = zimReaderContainer.archive?.uuid
    val books = libkiwixBookOnDisk.books().value.associate { it.book.id to it.book }
    val items = withContext(ioDispatcher) { pages() }
      .filter { (all || it.zimId == bookId) && it.title.contains(text, ignoreCase = true) }
      .map { page -> books[page.zimId]?.let { page.copy(favicon = it.favicon, zimFilePath = page.zimFilePath.ifEmpty { it.path }) } ?: page }
    PageState(items, text, all)
  }.stateIn(viewModelScope, SharingStarted.Eagerly, PageState())

  fun onSearch(text: String) {
    searchText.value = text
  }

  fun onShowAllBooks(all: Boolean) {
    viewModelScope.launch { setShowAllBooks(all) }
  }

  fun delete(items: List<Page>) {
    viewModelScope.launch {
      withContext(ioDispatcher) { items.forEach { deletePage(it) } }
      changes.update { it + 1 }
    }
  }

  open fun onItemClick(page: Page) {
    effects.tryEmit(OpenPage(page))
  }
}

// Opens the page in the reader.
data class OpenPage(val page: Page) : SideEffect {
  override fun invokeWith(activity: CoreMainActivity) {
    val factory = (activity.application as DortavikApp).viewModelFactory
    ViewModelProvider(activity, factory)[CoreReaderViewModel::class.java].openBook(File(page.zimFilePath), page.url)
    // The page screen goes first, or the reader's restored back stack would show it again.
    activity.navController.popBackStack()
    activity.navController.navigateToMainDestination(DortavikMainActivity.READER_FRAGMENT)
  }
}
