package org.dortavik.kiwixmobile.core.main.reader.helper

import java.io.File

// The reader's session, kept across starts in a file: the open book, then its tabs' pages, one a line.
class ReaderSessionManager(private val file: File) {
  fun save(book: File?, urls: List<String>) {
    file.writeText((listOf(book?.path.orEmpty()) + urls).joinToString("\n"))
  }

  /** The book and its tabs' pages, while the book is still there. */
  fun restore(): Pair<File, List<String>>? {
    val lines = file.takeIf(File::isFile)?.readLines() ?: return null
    val book = lines.firstOrNull()?.takeIf(String::isNotEmpty)?.let(::File)?.takeIf(File::isFile) ?: return null
    return book to lines.drop(1)
  }

  val hasOpenBook get() = restore() != null
}
