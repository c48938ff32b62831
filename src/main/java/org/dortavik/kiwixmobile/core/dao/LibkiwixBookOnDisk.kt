package org.dortavik.kiwixmobile.core.dao

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.libkiwix.Archive
import org.dortavik.libkiwix.Book
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager

// The ZIM files the app knows, kept in the ZIM library and its file across starts.
class LibkiwixBookOnDisk(
  private val library: Library,
  manager: Manager,
  private val libraryFile: File,
  private val ioDispatcher: CoroutineDispatcher,
) {
  private val books = MutableStateFlow<List<BookOnDisk>>(emptyList())

  init {
    manager.readFile(libraryFile.path)
    publish()
  }

  fun books(): StateFlow<List<BookOnDisk>> = books

  /** Adds the ZIM files found in the folders and drops the books whose file is gone. */
  suspend fun refresh(folders: List<File>) = withContext(ioDispatcher) {
    library.getBooksIds().filterNot { File(library.getBookById(it)!!.path).isFile }.forEach(library::removeBookById)
    addBooks(folders.filter(DirectoriesToWatchIsDirectory).map(DirectoriesToWatchAbsolutePath).map(::File))
  }

  /** Adds ZIM files, or the ZIM files inside folders; files that are no ZIM archive are left out. */
  suspend fun addBooks(files: List<File>) = withContext(ioDispatcher) {
    val known = books.value.map { it.book.path }.toSet()
    files.flatMap { if (HandleMovedInIsDirectory(it)) zimFilesIn(it) else listOf(it) }.filterNot { it.path in known }.forEach { file ->
      runCatching { Archive(file.path).use { archive -> Book().apply { update(archive) } } }
        .onSuccess(library::addBook)
    }
    save()
  }

  suspend fun delete(deleted: List<BookOnDisk>) = withContext(ioDispatcher) {
    deleted.forEach { library.removeBookById(it.book.id) }
    save()
  }

  private fun zimFilesIn(folder: File) =
    folder.walk().filter { it.isFile && it.name.endsWith(".zim") }.toList()

  private fun save() {
    library.writeToFile(libraryFile.path)
    publish()
  }

  private fun publish() {
    books.value = library.getBooksIds().map { BookOnDisk(LibkiwixBook(library.getBookById(it)!!)) }
  }
}
