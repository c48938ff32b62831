/*
 * Tests the online library against a local catalog: CatalogServer serves a folder holding two
 * built books, and app.catalogUrl is set to its address before the activity starts. Wi-Fi is faked
 * by giving the active network Wi-Fi transport capabilities; without them the Wi-Fi-only setting
 * keeps the catalog from loading. The tests cover search, the category and language filters and
 * the saved category, and downloading a book into the local library. They also cover the
 * Wi-Fi-only prompt, a feed that cannot be parsed, and cancelling a download that stalls.
 */
package org.dortavik.kiwixmobile

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.catalog.CatalogServer
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.kiwixmobile.core.utils.datastore.onlineContentCategory
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class OnlineLibraryTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()
  /**
   * Set in the rule's before and closed in its after, so each test gets its own server.
   */
  private lateinit var catalog: CatalogServer

  @get:Rule(order = 0)
  val tmp = TemporaryFolder()

  @get:Rule(order = 1)
  val catalogServer = object : ExternalResource() {
    override fun before() {
      // newFolder creates the catalog folder; the second book is written into the same folder by
      // path.
      ZimFiles.book(tmp.newFolder("catalog").resolve("wikipedia_en_alpha.zim"), "Alpha Wiki")
      // Beta gets French, an illustration, a title, a description and a name unlike Alpha's, so
      // the category and language filters below separate the two books.
      ZimFiles.make(
        File(tmp.root, "catalog/gutenberg_fr_beta.zim"), mapOf("index.html" to "<html><body>Beta</body></html>", "ill.png" to ZimFiles.png),
        "--language=fra", "--illustration=ill.png", "--title=Beta Book", "--description=About Beta", "--name=gutenberg_fr_beta",
      )
      catalog = CatalogServer(File(tmp.root, "catalog"))
      // Set at rule order 1, before the compose rule at order 2 launches the activity that reads
      // it.
      app.catalogUrl = catalog.url
    }

    override fun after() = catalog.close()
  }

  @get:Rule(order = 1)
  val introSeen = IntroSeen()

  @get:Rule(order = 2)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * Throws if the condition is still false after 10 seconds.
   */
  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

  private fun books() = compose.onAllNodesWithTag("onlineBookItem").fetchSemanticsNodes()

  /**
   * The true argument searches the unmerged tree, so text inside merged list items is found too.
   */
  private fun shown(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, true).fetchSemanticsNodes().isNotEmpty()

  /**
   * Menu entries appear only after the menu opens, so this waits before clicking; the unmerged
   * tree lets the click land on the text node itself.
   */
  private fun clickWhenShown(text: String) {
    waitFor { shown(hasText(text)) }
    compose.onNodeWithText(text, useUnmergedTree = true).performClick()
  }

  /**
   * Both the count and every title must match, so a stale or extra book fails the wait.
   */
  private fun waitForBooks(vararg titles: String) = waitFor {
    books().size == titles.size && titles.all { shown(hasText(it)) }
  }

  private fun openOnlineLibrary(onWifi: Boolean) {
    if (onWifi) {
      // The capabilities are attached to the active network, the one the app queries.
      val manager = app.getSystemService(ConnectivityManager::class.java)!!
      val wifi = ShadowNetworkCapabilities.newInstance()
      shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
      shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
    }
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithTag("onlineLibraryNavItem").performClick()
  }

  @Test
  fun listsTheCatalogFiltersItAndDownloadsABookIntoTheLocalLibrary() {
    openOnlineLibrary(onWifi = true)
    waitForBooks("Alpha Wiki", "Beta Book")

    compose.onNodeWithContentDescription("Search").performClick()
    compose.onNodeWithTag("searchField").performTextInput("beta")
    waitForBooks("Beta Book")
    // Opening the drawer is expected to leave search, so both books return.
    compose.onNodeWithContentDescription("Open drawer").performClick()
    waitForBooks("Alpha Wiki", "Beta Book")

    compose.onNodeWithText("All categories").performClick()
    clickWhenShown("wikipedia")
    waitForBooks("Alpha Wiki")
    compose.onNodeWithText("All languages").performClick()
    // "(1)" is the number of catalog books in French.
    clickWhenShown("French (1)")
    // A chosen language moves into the "Chosen languages" section.
    waitFor { shown(hasText("Chosen languages")) }
    compose.activity.onBackPressedDispatcher.onBackPressed()
    // Beta, the only French book, is not in the wikipedia category, so no book matches both
    // filters.
    waitFor { shown(hasText("No books found")) }
    // The "fra" chip reopens the language list, where clicking French again removes it.
    compose.onNodeWithText("fra").performClick()
    clickWhenShown("French (1)")
    waitFor { !shown(hasText("Chosen languages")) }
    compose.activity.onBackPressedDispatcher.onBackPressed()
    waitForBooks("Alpha Wiki")
    // The chosen category is saved in the data store.
    runBlocking { assertEquals("wikipedia", app.dortavikDataStore.onlineContentCategory.first()) }

    compose.onNodeWithText("Alpha Wiki").performClick()
    // A download is expected to keep the catalog file's name and land in the app's external files
    // directory.
    val downloaded = File(app.getExternalFilesDir(null), "wikipedia_en_alpha.zim")
    waitFor { app.libkiwixBookOnDisk.books().value.any { it.file == downloaded } }
    // Equal length to the served file shows the whole book arrived.
    assertEquals(File(tmp.root, "catalog/wikipedia_en_alpha.zim").length(), downloaded.length())
    compose.onNodeWithTag("libraryNavItem").performClick()
    compose.onNode(hasTestTag("bookItemTestingTag") and hasText("Alpha Wiki")).assertExists()
  }

  @Test
  fun wifiOnlyKeepsTheCatalogUnloadedUntilMobileDataIsAllowed() {
    // Without Wi-Fi capabilities the Wi-Fi-only setting stops the catalog from loading.
    openOnlineLibrary(onWifi = false)
    waitFor { shown(hasText("Wi-Fi only is on, and there is no Wi-Fi connection.")) }
    assertTrue(books().isEmpty())
    compose.onNodeWithText("Use mobile data").performClick()
    waitForBooks("Alpha Wiki", "Beta Book")
    // Choosing mobile data turns Wi-Fi-only off in the data store, and the catalog loads.
    runBlocking { assertFalse(app.dortavikDataStore.wifiOnly.first()) }
  }

  @Test
  fun aBadFeedShowsAnError() {
    // Port 0 takes any free port; a backlog of 0 uses the system default.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      val body = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Broken".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    // Points the app at this server instead of the catalog the rule started.
    app.catalogUrl = "http://${server.address.hostString}:${server.address.port}/"
    openOnlineLibrary(onWifi = true)
    waitFor { shown(hasText("The online library could not be loaded.")) }
    server.stop(0)
  }

  @Test
  fun aCancelledDownloadStopsAndLeavesNothingBehind() {
    // A file server that sends the start of a large file, then nothing more.
    val stalled = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    // Accepts one connection, sends headers promising 100,000,000 bytes and only three body bytes,
    // then blocks in read until the client closes, keeping the download in progress.
    thread {
      stalled.accept().use { socket ->
        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000000\r\n\r\nZIM".toByteArray())
        socket.getInputStream().read()
      }
    }
    openOnlineLibrary(onWifi = true)
    val storage = app.getExternalFilesDir(null)!!
    // The size matches the promised Content-Length.
    val book = LibkiwixBook("big", "Big Wiki", "", "eng", "", "", "", 1, 100000000, "", "", "")
    // Started through the downloader directly rather than through the catalog UI.
    app.downloader.download(book, "http://${stalled.inetAddress.hostAddress}:${stalled.localPort}/content/big.zim", storage)
    waitFor { shown(hasText("Big Wiki")) }
    compose.onNodeWithContentDescription("Cancel").performClick()
    // The in-progress file is expected to be named big.zim.part, and cancelling must remove it and
    // the download entry.
    waitFor { app.downloader.downloads.value.isEmpty() && !File(storage, "big.zim.part").exists() }
    compose.onNodeWithTag("downloadBookItem").assertDoesNotExist()
    assertFalse(File(storage, "big.zim").exists())
    stalled.close()
  }
}
