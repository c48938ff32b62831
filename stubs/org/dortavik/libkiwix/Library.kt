// Stand-in for the app's native ZIM library, which is not available: a small pure-JVM reader
// of ZIM archives; this file keeps the known books and stores them as an XML library file.
package org.dortavik.libkiwix

import org.w3c.dom.Element
import java.io.File
import java.util.Base64
import javax.xml.parsers.DocumentBuilderFactory

class Library {
  private val books = LinkedHashMap<String, Book>()

  /**
   * A duplicate id leaves the stored book unchanged and returns false. libkiwix's addBook also
   * returns false for a known id, but it updates the existing book with the new data.
   */
  @Synchronized fun addBook(book: Book): Boolean = books.putIfAbsent(book.id, book) == null
  @Synchronized fun removeBookById(id: String): Boolean = books.remove(id) != null
  @Synchronized fun getBookById(id: String): Book? = books[id]
  @Synchronized fun getBooksIds(): Array<String> = books.keys.toTypedArray()

  @Synchronized fun writeToFile(path: String): Boolean = try {
    val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<library version=\"1\">\n")
    for (b in books.values) {
      xml.append("  <book")
      for ((key, value) in attributes(b)) xml.append(' ').append(key).append("=\"").append(escape(value)).append('"')
      xml.append("/>\n")
    }
    xml.append("</library>\n")
    File(path).absoluteFile.parentFile?.mkdirs()
    File(path).writeText(xml.toString(), Charsets.UTF_8)
    true
  } catch (e: Exception) {
    false
  }

  private fun attributes(b: Book) = listOfNotNull(
    "id" to b.id, "path" to b.path, "title" to b.title, "description" to b.description,
    "language" to b.language, "creator" to b.creator, "publisher" to b.publisher, "date" to b.date,
    "name" to b.name, "tags" to b.tags, "articleCount" to b.articleCount.toString(),
    "mediaCount" to b.mediaCount.toString(), "size" to b.size.toString(),
    b.illustration?.let { "illustration" to Base64.getEncoder().encodeToString(it) },
  )

  private val bookmarks = ArrayList<Bookmark>()

  /** Adds a bookmark, in place of one of the same page. */
  @Synchronized fun addBookmark(bookmark: Bookmark) {
    removeBookmark(bookmark.bookId, bookmark.url)
    bookmarks += bookmark
  }

  @Synchronized fun removeBookmark(bookId: String, url: String): Boolean =
    bookmarks.removeAll { it.bookId == bookId && it.url == url }

  @Synchronized fun getBookmarks(): List<Bookmark> = bookmarks.toList()

  @Synchronized fun writeBookmarksToFile(path: String): Boolean = runCatching {
    File(path).absoluteFile.parentFile?.mkdirs()
    File(path).writeText(
      bookmarks.joinToString("", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bookmarks>\n", "</bookmarks>\n") {
        "  <bookmark book=\"${escape(it.bookId)}\" bookTitle=\"${escape(it.bookTitle)}\" url=\"${escape(it.url)}\" " +
          "title=\"${escape(it.title)}\"/>\n"
      },
      Charsets.UTF_8,
    )
  }.isSuccess

  // Escapes tabs and line breaks too, so attribute values survive XML attribute normalization.
  private fun escape(s: String) = buildString {
    for (c in s) when (c) {
      '&' -> append("&amp;")
      '<' -> append("&lt;")
      '>' -> append("&gt;")
      '"' -> append("&quot;")
      '\t', '\n', '\r' -> append("&#").append(c.code).append(';')
      else -> if (c >= ' ') append(c)  // other control characters are not allowed in XML 1.0
    }
  }
}

class Manager(private val library: Library) {
  fun readFile(path: String): Boolean = try {
    val file = File(path)
    if (!file.isFile) {
      false
    } else {
      val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement
      if (root.tagName != "library") {
        false
      } else {
        val nodes = root.getElementsByTagName("book")
        for (i in 0 until nodes.length) library.addBook(toBook(nodes.item(i) as Element))
        true
      }
    }
  } catch (e: Exception) {
    false
  }

  fun readBookmarkFile(path: String): Boolean = runCatching {
    val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(path)).documentElement
      .getElementsByTagName("bookmark")
    for (i in 0 until nodes.length) {
      val e = nodes.item(i) as Element
      library.addBookmark(
        Bookmark().apply {
          bookId = e.getAttribute("book")
          bookTitle = e.getAttribute("bookTitle")
          url = e.getAttribute("url")
          title = e.getAttribute("title")
        },
      )
    }
  }.isSuccess

  private fun toBook(e: Element) = Book().apply {
    id = e.getAttribute("id")
    path = e.getAttribute("path")
    title = e.getAttribute("title")
    description = e.getAttribute("description")
    language = e.getAttribute("language")
    creator = e.getAttribute("creator")
    publisher = e.getAttribute("publisher")
    date = e.getAttribute("date")
    name = e.getAttribute("name")
    tags = e.getAttribute("tags")
    articleCount = e.getAttribute("articleCount").toLongOrNull() ?: 0
    mediaCount = e.getAttribute("mediaCount").toLongOrNull() ?: 0
    size = e.getAttribute("size").toLongOrNull() ?: 0
    illustration = e.getAttribute("illustration").takeIf { it.isNotEmpty() }
      ?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
  }
}
