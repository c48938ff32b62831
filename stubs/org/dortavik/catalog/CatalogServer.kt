// Stand-in for the online library's catalog server, which is not to be had: a small HTTP server
// on this machine's loopback address that builds the OPDS feeds (book entries, categories and
// languages) from a folder of ZIM files read through the ZIM stand-in, and serves the files.
package org.dortavik.catalog

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import org.dortavik.libkiwix.Archive
import org.dortavik.libkiwix.Book

class CatalogServer(private val folder: File) : Closeable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

  /** The catalog's address, to which the feeds' paths are relative. */
  val url get() = "http://${server.address.hostString}:${server.address.port}/"

  init {
    server.createContext("/") { exchange -> exchange.use(::handle) }
    server.start()
  }

  override fun close() = server.stop(0)

  private fun handle(exchange: HttpExchange) {
    val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
      .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val path = exchange.requestURI.path
    val books by lazy { zimFiles().map { file -> file to Archive(file.path).use { Book().apply { update(it) } } } }
    when (path) {
      "/catalog/v2/entries" -> {
        // Only lang, category and q filter the entries here, and every match is returned. The
        // Kiwix catalog also takes start and count to page through its results; this stub ignores
        // them.
        val languages = query["lang"].orEmpty().split(',').filter(String::isNotEmpty)
        val text = query["q"].orEmpty()
        feed(exchange, books.filter { (_, book) ->
          (languages.isEmpty() || book.languages().any(languages::contains)) &&
            query["category"].let { it.isNullOrEmpty() || it == book.category() } &&
            (book.title.contains(text, true) || book.description.contains(text, true))
        }.joinToString("") { (file, book) -> entry(file, book) })
      }
      "/catalog/v2/categories" -> feed(exchange, books.map { it.second.category() }.distinct().sorted().joinToString("") {
        val link = "/catalog/v2/entries?category=" + URLEncoder.encode(it, "UTF-8")
        "<entry><title>${escape(it)}</title><id>${escape(it)}</id><content>Books of the category ${escape(it)}</content>" +
          "<link rel=\"subsection\" href=\"${escape(link)}\" type=\"application/atom+xml;profile=opds-catalog\"/></entry>"
      })
      "/catalog/v2/languages" -> feed(exchange, books.flatMap { it.second.languages() }.groupingBy { it }.eachCount().entries
        .sortedBy { it.key }.joinToString("") { (code, count) ->
          val name = languageNames[code] ?: code
          "<entry><title>${escape(name)}</title><dc:language>$code</dc:language><thr:count>$count</thr:count></entry>"
        })
      else -> {
        val file = zimFiles().find { path == "/content/${it.name}" }
        if (file == null) {
          exchange.sendResponseHeaders(404, -1)
        } else {
          exchange.responseHeaders.add("Content-Type", "application/octet-stream")
          exchange.sendResponseHeaders(200, file.length())
          file.inputStream().use { it.copyTo(exchange.responseBody) }
        }
      }
    }
  }

  private fun zimFiles() = folder.listFiles { file -> file.name.endsWith(".zim") }.orEmpty().sortedBy(File::getName)

  private fun entry(file: File, book: Book) = "<entry><id>urn:uuid:${book.id}</id><title>${escape(book.title)}</title>" +
    "<updated>${escape(book.date)}</updated><summary>${escape(book.description)}</summary>" +
    "<language>${escape(book.language)}</language><name>${escape(book.name)}</name>" +
    "<category>${escape(book.category())}</category><tags>${escape(book.tags)}</tags>" +
    "<articleCount>${book.articleCount}</articleCount><author><name>${escape(book.creator)}</name></author>" +
    "<publisher><name>${escape(book.publisher)}</name></publisher>" +
    "<link rel=\"http://opds-spec.org/acquisition/open-access\" type=\"application/x-zim\" " +
    "href=\"/content/${escape(file.name)}\" length=\"${file.length()}\"/></entry>"

  private fun feed(exchange: HttpExchange, entries: String) {
    val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\" " +
      "xmlns:dc=\"http://purl.org/dc/terms/\" xmlns:thr=\"http://purl.org/syndication/thread/1.0\">" +
      "<id>${escape(exchange.requestURI.toString())}</id><title>Catalog</title>$entries</feed>"
    val bytes = xml.toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/atom+xml;charset=utf-8")
    exchange.sendResponseHeaders(200, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  // A book's category is the first part of its name, as in wikipedia_en_all.
  private fun Book.category() = name.substringBefore('_')

  private fun Book.languages() = language.split(',').filter(String::isNotEmpty)

  private fun escape(text: String) =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

  private companion object {
    val languageNames = Locale.getISOLanguages().map(::Locale)
      .associate { it.isO3Language to it.getDisplayLanguage(Locale.ENGLISH) }
  }
}
