package org.dortavik.kiwixmobile.core.page.adapter

// One row of a page list: a bookmarked, visited or noted page of a book, with the book's icon and the note's text.
data class Page(
  val zimId: String,
  val zimName: String,
  val zimFilePath: String,
  val url: String,
  val title: String,
  val favicon: String = "",
  val note: String = "",
)
