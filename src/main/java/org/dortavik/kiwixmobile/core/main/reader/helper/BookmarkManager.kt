package org.dortavik.kiwixmobile.core.main.reader.helper

import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks
import org.dortavik.libkiwix.Bookmark

// The bookmark of the page the reader shows: whether there is one, and adding or removing it.
class BookmarkManager(private val bookmarks: LibkiwixBookmarks) {
  data class BookmarkState(val isBookmarked: Boolean)

  var state = BookmarkState(false)
    private set

  fun update(bookId: String, url: String) {
    state = BookmarkState(bookmarks.isBookmarked(bookId, url))
  }

  /** Removes the page's kept bookmark, or adds one: the bookmarks page may have changed it since [state] was read. */
  suspend fun toggle(bookId: String, bookTitle: String, url: String, title: String) {
    if (bookmarks.isBookmarked(bookId, url)) {
      bookmarks.deleteBookmark(bookId, url)
    } else {
      bookmarks.saveBookmark(
        Bookmark().also {
          it.bookId = bookId
          it.bookTitle = bookTitle
          it.url = url
          it.title = title
        },
      )
    }
    update(bookId, url)
  }
}
