/*
 * Each download streams into a .part file beside its target and publishes a progress row in
 * downloads. When the stream ends, the file is renamed, handed to LibkiwixBookOnDisk and its row
 * removed. calls and requests are keyed by book id. calls stops a second start for the same book
 * and lets cancel stop the stream. requests keeps the url and folder so that retry can start the
 * download again.
 */
package org.dortavik.kiwixmobile.core.downloader

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.DownloadState
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.LibraryDownloadItem

// Downloads books into a storage folder; a finished file joins the local library.
class Downloader(
  private val client: OkHttpClient,
  private val libkiwixBookOnDisk: LibkiwixBookOnDisk,
  ioDispatcher: CoroutineDispatcher,
) {
  /**
   * SupervisorJob keeps one failed download from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
  private val calls = ConcurrentHashMap<String, Call>()
  private val requests = ConcurrentHashMap<String, Pair<String, File>>()
  val downloads = MutableStateFlow<List<LibraryDownloadItem>>(emptyList())

  fun download(book: LibkiwixBook, url: String, folder: File) {
    val call = client.newCall(Request.Builder().url(url).build())
    // A second start for a book that is already running returns here, and its new call is never
    // executed.
    if (calls.putIfAbsent(book.id, call) != null) return
    requests[book.id] = url to folder
    downloads.update { it + LibraryDownloadItem(book) }
    // The file is named by the url's last path segment: a url ending in a/b/x.zim is written to
    // the folder as x.zim.part and renamed to x.zim.
    val target = File(folder, url.toHttpUrl().pathSegments.last())
    val part = File(folder, target.name + ".part")
    scope.launch {
      try {
        call.execute().use { response ->
          if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
          val body = response.body!!
          // contentLength is -1 when the server gives no length, so the book's size is used.
          val total = body.contentLength().takeIf { it > 0 } ?: book.size
          val start = System.nanoTime()
          var done = 0L
          var shown = 0L
          body.byteStream().use { input ->
            part.outputStream().use { output ->
              val buffer = ByteArray(64 * 1024)
              while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                output.write(buffer, 0, read)
                done += read
                val now = System.nanoTime()
                // Rows update at most every 200 ms. Speed is in bytes per second and the estimate
                // in seconds: 10 MB in 2 s gives 5 MB/s, and with 90 MB left that gives 18 s.
                if (now - shown > 200_000_000L) {
                  shown = now
                  val speed = done * 1_000_000_000L / (now - start).coerceAtLeast(1)
                  put(LibraryDownloadItem(book, done, total, speed, (total - done) / speed.coerceAtLeast(1), DownloadState.Running))
                }
              }
            }
          }
        }
        part.renameTo(target)
        libkiwixBookOnDisk.addBooks(listOf(target))
        remove(book.id)
        requests.remove(book.id)
      } catch (e: IOException) {
        // A cancelled call ends here too; its row is gone already.
        calls.remove(book.id, call)
        // The call is removed before the row is marked failed, so that retry's putIfAbsent
        // succeeds. A cancelled call leaves no failed row.
        if (!call.isCanceled()) put(LibraryDownloadItem(book, state = DownloadState.Failed))
      } finally {
        part.delete()
        // The two-argument remove drops only this call, never a newer one started for the same
        // book.
        calls.remove(book.id, call)
      }
    }
  }

  /** Stops the download and drops its row and its partial file. */
  fun cancel(item: LibraryDownloadItem) {
    remove(item.book.id)
    requests.remove(item.book.id)
    // Cancelling makes the running read throw, which lands in the catch with isCanceled true.
    calls.remove(item.book.id)?.cancel()
  }

  /** Starts a failed download again. */
  fun retry(item: LibraryDownloadItem) {
    val (url, folder) = requests[item.book.id] ?: return
    remove(item.book.id)
    download(item.book, url, folder)
  }

  // Replaces the book's row; a row that is gone (cancelled) stays gone.
  private fun put(item: LibraryDownloadItem) = downloads.update { list ->
    list.map { if (it.book.id == item.book.id) item else it }
  }

  private fun remove(id: String) = downloads.update { list -> list.filterNot { it.book.id == id } }
}
