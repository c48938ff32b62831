package org.dortavik.kiwixmobile.core.page.bookmark.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.page.viewmodel.PageViewModel
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setShowBookmarksAllBooks

// The bookmarks page.
class BookmarkViewModel(
  bookmarks: LibkiwixBookmarks,
  dortavikDataStore: DortavikDataStore,
  libkiwixBookOnDisk: LibkiwixBookOnDisk,
  zimReaderContainer: ZimReaderContainer,
  ioDispatcher: CoroutineDispatcher,
) : PageViewModel(
  dortavikDataStore.showBookmarksOfAllBooks,
  dortavikDataStore::setShowBookmarksAllBooks,
  { bookmarks.bookmarks().map { Page(it.bookId, it.bookTitle, "", it.url, it.title) } },
  { bookmarks.deleteBookmark(it.zimId, it.url) },
  libkiwixBookOnDisk,
  zimReaderContainer,
  ioDispatcher,
)
