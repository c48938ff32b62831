// Stand-in for the app's native ZIM library, which is not available: a small pure-JVM reader
// of ZIM archives; this file holds one bookmark, a page of a book.
package org.dortavik.libkiwix

class Bookmark {
  var bookId: String = ""
  var bookTitle: String = ""
  var url: String = ""
  var title: String = ""
}
