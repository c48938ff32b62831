package org.dortavik.kiwixmobile.core.entity

import java.util.Base64
import org.dortavik.libkiwix.Book

// A book as the app shows it, read from the ZIM library's description of it.
data class LibkiwixBook(
  val id: String,
  val title: String,
  val description: String,
  val language: String,
  val creator: String,
  val publisher: String,
  val date: String,
  val articleCount: Long,
  val size: Long,
  val tags: String,
  val favicon: String,
  val path: String,
) {
  constructor(book: Book) : this(
    book.id, book.title, book.description, book.language, book.creator, book.publisher, book.date,
    book.articleCount, book.size, book.tags,
    book.illustration?.let(Base64.getEncoder()::encodeToString).orEmpty(), book.path,
  )
}
