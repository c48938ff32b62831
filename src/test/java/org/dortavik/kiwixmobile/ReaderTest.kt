/*
 * Drives the reader of DortavikMainActivity under Robolectric, against a ZIM built before each
 * test from three chained pages and an illustration. The book and the intro flag are set up at
 * rule order 0, before the compose rule launches the activity at order 1, so the library finds the
 * book at start. Robolectric's WebView renders nothing, so `loaded` and `follow` make the calls a
 * real page load would cause. Assertions then read the CoreReaderViewModel's state through the
 * getters below.
 */
package org.dortavik.kiwixmobile

import android.webkit.WebView
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookmarks
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.utils.datastore.setTextZoom
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Manager
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ReaderTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()
  /**
   * Prefix of every page URL in the reader; tests append the entry's path, as in url + "b.html".
   */
  private val url = CoreReaderViewModel.CONTENT_URL

  @get:Rule(order = 0)
  val book = object : ExternalResource() {
    override fun before() {
      fun page(title: String, body: String) = "<html><head><title>$title</title></head><body>$body</body></html>"
      // index.html is the main page (zimwriterfs gets --welcome=index.html) and links to b.html,
      // which links to c.html: the chain the history tests walk.
      ZimFiles.make(
        File(app.getExternalFilesDir(null), "wiki.zim"),
        mapOf(
          "index.html" to page("Home", "<h1>Home</h1><a href=\"b.html\">B</a>"),
          "b.html" to page("Page B", "<h2>Part <i>one</i></h2><a href=\"c.html\">C</a>"),
          "c.html" to page("Page C", "<p>C</p>"),
          "ill.png" to ZimFiles.png,
        ),
        "--title=Wiki", "--description=A wiki", "--name=wiki", "--illustration=ill.png",
      )
    }
  }

  /**
   * Same order as `book`, so JUnit may run the two in either order; both finish before `compose`
   * starts the activity.
   */
  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * ViewModelProvider returns the instance already in the activity's store, so each read sees the
   * state the screen uses.
   */
  private val model get() = ViewModelProvider(compose.activity, app.viewModelFactory)[CoreReaderViewModel::class.java]
  private val tabs get() = model.uiState.value.tabsState
  /**
   * Re-read on each use, so it follows tab switches.
   */
  private val webView get() = tabs.webViews[tabs.currentWebViewIndex]

  /**
   * compose.waitUntil throws after 30 seconds if the condition never holds.
   */
  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000, condition)

  private fun openTheBook() {
    compose.onNodeWithText("Not now").performClick()
    compose.onNode(hasTestTag("bookItemTestingTag") and hasText("Wiki")).performClick()
    waitFor { tabs.webViews.size == 1 }
    loaded()
  }

  /** What the WebView does once it has loaded a page: the page enters the tab's history, the client hears of it. */
  private fun loaded(view: WebView = webView) {
    shadowOf(view).pushEntryToHistory(view.url)
    // Calls the app's client as a real WebView does after a load; the history check in the first
    // test waits on what it records.
    shadowOf(view).webViewClient.doUpdateVisitedHistory(view, view.url, false)
  }

  /** A tap on a link of the page, as the WebView hands it to the program's client. */
  private fun follow(page: String) {
    // True means the app's client handled the link itself, so webView.url is already the new page
    // when loaded() runs.
    assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url + page))
    loaded()
  }

  @Test
  fun opensABookFollowsALinkGoesBackAndSwitchesTabs() {
    openTheBook()
    assertEquals(url + "index.html", webView.url)
    compose.onNodeWithText("Home").assertExists()
    // Asks the client for b.html as the WebView would; !! fails the test on null. The response
    // carries the entry's MIME type and raw bytes from the ZIM.
    val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, url + "b.html")!!
    assertEquals("text/html", page.mimeType)
    assertTrue(String(page.data.readBytes()).contains("<a href=\"c.html\">"))
    follow("b.html")
    assertEquals(url + "b.html", webView.url)
    compose.onNodeWithText("Page B").assertExists()
    // Sections come from the <h2>; the <i> inside it is dropped, giving "Part one".
    assertEquals(listOf("Part one"), model.uiState.value.documentSections.map { it.title })
    // Newest first, stored as paths without the content prefix.
    waitFor { app.historyDao.historyItems().map { it.pageUrl } == listOf("b.html", "index.html") }

    compose.activity.onBackPressedDispatcher.onBackPressed()
    compose.waitForIdle()
    assertEquals(url + "index.html", webView.url)

    // A page still loading in the tab left does not keep the loading bar over the new one.
    shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
    assertTrue(model.uiState.value.loading)
    compose.onNodeWithContentDescription("New tab").performClick()
    assertEquals(1, tabs.currentWebViewIndex)
    assertFalse(model.uiState.value.loading)
    loaded()
    compose.onNodeWithTag("tabSwitcherButton").assert(hasText("2"))
    compose.onNodeWithTag("tabSwitcherButton").performClick()
    compose.onAllNodesWithTag("tabSwitcherItem")[0].performClick()
    assertEquals(0, tabs.currentWebViewIndex)
    assertEquals(url + "index.html", webView.url)

    // A zoom written straight to the data store must reach every open WebView, not just the
    // current one.
    runBlocking { app.dortavikDataStore.setTextZoom(150) }
    waitFor { tabs.webViews.all { it.settings.textZoom == 150 } }
  }

  @Test
  fun historyDialogListsTheNearestPageFirstAndTheBookmarkToggles() {
    openTheBook()
    follow("b.html")
    follow("c.html")
    compose.onNodeWithContentDescription("Previous").performTouchInput { longClick() }
    // From c.html, Page B is one step back and Home two, so B must sit higher on screen.
    val b = compose.onNodeWithText("Page B").fetchSemanticsNode().positionInRoot.y
    assertTrue(b < compose.onNodeWithText("Home").fetchSemanticsNode().positionInRoot.y)
    compose.onNodeWithText("Home").performClick()
    assertEquals(url + "index.html", webView.url)
    // After jumping to Home the list holds 3 entries with currentIndex 0: 3 - 1 - 0 = 2 pages
    // ahead.
    assertEquals(2, webView.copyBackForwardList().size - 1 - webView.copyBackForwardList().currentIndex)

    val id = app.zimReaderContainer.archive!!.uuid
    // A fresh store over bookmarks.xml on each call, so checks see what was saved to the file.
    fun kept() = Library().let { LibkiwixBookmarks(it, Manager(it), File(app.filesDir, "bookmarks.xml"), Dispatchers.IO) }
    compose.onNodeWithContentDescription("Add bookmark").performClick()
    waitFor { compose.onAllNodesWithText("Bookmark added").fetchSemanticsNodes().isNotEmpty() }
    assertTrue(kept().isBookmarked(id, "index.html"))
    // The bookmarks page removes it; the button, shown before that, adds it again.
    runBlocking { app.libkiwixBookmarks.deleteBookmark(id, "index.html") }
    compose.onNodeWithContentDescription("Remove bookmark").performClick()
    waitFor { kept().isBookmarked(id, "index.html") }
    compose.onNodeWithContentDescription("Remove bookmark").performClick()
    waitFor { compose.onAllNodesWithContentDescription("Add bookmark").fetchSemanticsNodes().isNotEmpty() }
    assertFalse(kept().isBookmarked(id, "index.html"))
  }

  @Test
  fun theTabsComeBackAfterARestart() {
    openTheBook()
    follow("b.html")
    compose.onNodeWithContentDescription("New tab").performClick()
    // Waits until tab 1 is kept as current, so the restart has something to restore.
    waitFor { runBlocking { app.dortavikDataStore.currentTab.first() } == 1 }
    compose.activityRule.scenario.close()

    lateinit var activity: DortavikMainActivity
    ActivityScenario.launch(DortavikMainActivity::class.java).onActivity { activity = it }
    assertEquals(DortavikMainActivity.READER_FRAGMENT, activity.navController.currentDestination?.route)
    // Read from the new activity's store; the `model` getter points at the closed one.
    val restored = ViewModelProvider(activity, app.viewModelFactory)[CoreReaderViewModel::class.java]
    // The tabs come back first, then the kept current tab is selected.
    waitFor { ShadowLooper.idleMainLooper(); restored.uiState.value.tabsState.let { it.webViews.size == 2 && it.currentWebViewIndex == 1 } }
    val state = restored.uiState.value.tabsState
    // Tab 0 held b.html and tab 1 index.html; they come back in that order.
    assertEquals(listOf(url + "b.html", url + "index.html"), state.webViews.map { it.url })
    assertEquals(1, state.currentWebViewIndex)
  }
}
