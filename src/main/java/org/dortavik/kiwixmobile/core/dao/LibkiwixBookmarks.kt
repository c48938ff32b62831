/*
 * Reads the bookmark file into the library once at construction. Later reads come from the
 * library's list in memory. Each add or remove runs on the IO dispatcher and writes the whole list
 * back to that file.
 */
package org.dortavik.kiwixmobile.core.dao

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.dortavik.libkiwix.Bookmark
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The bookmarked pages, kept in the ZIM library's bookmark list and its file across starts.
class LibkiwixBookmarks(
  private val library: Library,
  manager: Manager,
  private val bookmarksFile: File,
  private val ioDispatcher: CoroutineDispatcher,
) {
  init {
    manager.readBookmarkFile(bookmarksFile.path)
  }

  /**
   * A bookmark matches only when both its book id and its url are equal to the given ones.
   */
  fun isBookmarked(bookId: String, url: String) = library.getBookmarks().any { it.bookId == bookId && it.url == url }

  /** The bookmarks, the latest first. */
  fun bookmarks() = library.getBookmarks().asReversed()

  suspend fun saveBookmark(bookmark: Bookmark) = save { library.addBookmark(bookmark) }

  suspend fun deleteBookmark(bookId: String, url: String) = save { library.removeBookmark(bookId, url) }

  private suspend fun save(change: () -> Unit) = withContext(ioDispatcher) {
    change()
    library.writeBookmarksToFile(bookmarksFile.path)
  }
}
