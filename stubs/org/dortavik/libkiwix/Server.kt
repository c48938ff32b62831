// Stand-in for the app's native ZIM library, which is not available: a small pure-JVM reader
// of ZIM archives; this file serves the books of a library over HTTP: a page that lists them, and
// each book's entries by path under /<book id>/.
package org.dortavik.libkiwix

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

class Server(private val library: Library) {
  private var socket: ServerSocket? = null
  private var workers: ExecutorService? = null
  private val archives = HashMap<String, Archive>()

  /** The port it listens on, once started; a free one when started with port 0. */
  val port: Int get() = socket?.localPort ?: 0

  /** Opens the library's books and listens on [address]; false if a book or the port fails. */
  @Synchronized fun start(address: String, port: Int): Boolean = try {
    for (id in library.getBooksIds()) archives[id] = Archive(library.getBookById(id)!!.path)
    val listening = ServerSocket(port, 50, InetAddress.getByName(address))
    val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    socket = listening
    workers = pool
    thread(isDaemon = true, name = "zim-server") {
      while (!listening.isClosed) {
        val client = runCatching { listening.accept() }.getOrNull() ?: break
        pool.execute { client.use { runCatching { answer(it) } } }
      }
    }
    true
  } catch (e: Exception) {
    stop()
    false
  }

  @Synchronized fun stop() {
    socket?.close()
    socket = null
    workers?.shutdownNow()
    workers = null
    archives.values.forEach(Archive::close)
    archives.clear()
  }

  private fun answer(client: Socket) {
    val request = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.ISO_8859_1))
    val words = request.readLine()?.split(' ') ?: return
    while (!request.readLine().isNullOrEmpty()) Unit  // the headers: nothing in them is needed
    val path = runCatching { URI(words.getOrElse(1) { "/" }).path }.getOrNull() ?: "/"
    val out = client.getOutputStream()
    fun send(status: String, type: String, body: ByteArray, location: String? = null) {
      val head = "HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\n" +
        (location?.let { "Location: $it\r\n" } ?: "") + "Connection: close\r\n\r\n"
      out.write(head.toByteArray(Charsets.ISO_8859_1))
      if (words[0] != "HEAD") out.write(body)
      out.flush()
    }
    val id = path.removePrefix("/").substringBefore('/')
    val archive = archives[id]
    val entryPath = path.removePrefix("/").substringAfter('/', "")
    when {
      words[0] != "GET" && words[0] != "HEAD" -> send("405 Method Not Allowed", "text/plain", byteArrayOf())
      path == "/" -> send("200 OK", "text/html; charset=utf-8", listing().toByteArray())
      archive == null -> send("404 Not Found", "text/plain", "Not found".toByteArray())
      entryPath.isEmpty() -> archive.mainEntry
        ?.let { send("302 Found", "text/plain", byteArrayOf(), "/$id/${escapePath(it.getItem(true).path)}") }
        ?: send("404 Not Found", "text/plain", "Not found".toByteArray())
      else -> {
        val item = runCatching { archive.getEntryByPath(entryPath)?.getItem(true) }.getOrNull()
        when {
          item == null -> send("404 Not Found", "text/plain", "Not found".toByteArray())
          item.path != entryPath ->
            send("302 Found", "text/plain", byteArrayOf(), "/$id/${escapePath(item.path)}")
          else -> send("200 OK", item.mimetype, item.data)
        }
      }
    }
  }

  private fun listing(): String {
    val links = library.getBooksIds().joinToString("") { id ->
      "<li><a href=\"/$id/\">${escapeHtml(library.getBookById(id)!!.title)}</a></li>"
    }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Books</title></head>" +
      "<body><ul>$links</ul></body></html>"
  }

  private fun escapePath(path: String) = URI(null, null, "/$path", null).rawPath.substring(1)

  private fun escapeHtml(s: String) =
    s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
