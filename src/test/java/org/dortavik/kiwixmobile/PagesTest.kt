/*
 * Tests the history, bookmarks and notes pages, and the note dialog, against two small books:
 * Wiki, whose main page links to b.html, and Other. Robolectric's WebView loads nothing, so the
 * test pushes each URL into the shadow's history and calls the app's WebViewClient itself, which
 * is how the app hears of a visit. The three page tests share two helpers: visit marks Other's
 * main page and Wiki's page B with a given action, and checkPage runs the same checks on the page
 * reached by a drawer item. Each test then checks that its store ended up empty.
 */
package org.dortavik.kiwixmobile

import android.webkit.WebView
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.dao.HistoryItem
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class PagesTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()
  /**
   * Article paths are appended to this prefix to form the URLs the WebView shows.
   */
  private val url = CoreReaderViewModel.CONTENT_URL

  @get:Rule(order = 0)
  val books = object : ExternalResource() {
    override fun before() {
      fun page(title: String, body: String) = "<html><head><title>$title</title></head><body>$body</body></html>"
      // Every book gets a title, description, name and illustration from the one name.
      fun book(name: String, pages: Map<String, String>) = ZimFiles.make(
        File(app.getExternalFilesDir(null), "$name.zim"), pages + ("ill.png" to ZimFiles.png),
        "--title=$name", "--description=$name", "--name=$name", "--illustration=ill.png",
      )
      book("Wiki", mapOf("index.html" to page("Home", "<a href=\"b.html\">B</a>"), "b.html" to page("Page B", "B")))
      book("Other", mapOf("index.html" to page("Elsewhere", "E")))
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * Looks up the activity's view model on each use, so every read sees the current tab state.
   */
  private val tabs get() = ViewModelProvider(compose.activity, app.viewModelFactory)[CoreReaderViewModel::class.java].uiState.value.tabsState
  /**
   * The WebView of the current tab; after open it is the only one.
   */
  private val webView get() = tabs.webViews[tabs.currentWebViewIndex]

  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000, condition)

  private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

  private fun listed(title: String) = compose.onAllNodes(hasTestTag("pageItem") and hasText(title)).fetchSemanticsNodes().isNotEmpty()

  /** The page loaded, as the WebView tells the program's client. */
  private fun loaded() {
    // pushEntryToHistory makes the shadow report the URL as its current entry;
    // doUpdateVisitedHistory is the client callback a real WebView makes after navigating.
    shadowOf(webView).pushEntryToHistory(webView.url)
    shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, webView.url, false)
  }

  private fun open(book: String) {
    // Remembers the old first WebView, so the wait below can tell that opening the book replaced
    // it.
    val before = tabs.webViews.firstOrNull()
    compose.onNodeWithTag("libraryNavItem").performClick()
    compose.onNode(hasTestTag("bookItemTestingTag") and hasText(book)).performClick()
    // Waits for three things: the book's title, a single tab, and a WebView that is not the one
    // from before.
    waitFor { app.zimReaderContainer.bookTitle == book && tabs.webViews.size == 1 && webView !== before }
    loaded()
  }

  /** Marks Other's main page, then Wiki's page B, and goes back to Wiki's main page. */
  private fun visit(mark: () -> Unit) {
    compose.onNodeWithText("Not now").performClick()
    open("Other")
    mark()
    open("Wiki")
    // Calls the client as a link click to b.html would, and the app decides how to navigate.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url + "b.html")
    loaded()
    mark()
    // Previous returns to Wiki's main page, which must be reported as loaded like any other visit.
    compose.onNodeWithContentDescription("Previous").performClick()
    loaded()
  }

  /** Writes [text] as the page's note, once its note [old] is read. */
  private fun note(text: String, old: String = "") {
    compose.onNodeWithContentDescription("Take note").performClick()
    // Waits for the existing note to show before clearing, so the old text cannot load in after
    // the field is cleared.
    if (old.isNotEmpty()) waitFor { shows(old) }
    compose.onNodeWithTag("noteText").performTextClearance()
    compose.onNodeWithTag("noteText").performTextInput(text)
    compose.onNodeWithTag("saveNote").performClick()
  }

  /** The page lists all books' items, then this book's, filters, deletes one, opens one, and deletes all. */
  private fun checkPage(drawerItem: String, noItems: String, allBooks: Flow<Boolean>, opened: () -> Unit) {
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag(drawerItem).performClick()
    waitFor { listed("Page B") && listed("Elsewhere") }
    // Switching all-books off keeps only the open book's items (Wiki's), and the setting must be
    // saved as false.
    compose.onNodeWithTag("allBooksSwitch").performClick()
    waitFor { !listed("Elsewhere") }
    assertFalse(runBlocking { allBooks.first() })
    compose.onNodeWithTag("allBooksSwitch").performClick()
    waitFor { listed("Elsewhere") }
    // "else" matches only Elsewhere, so Page B drops out.
    compose.onNodeWithTag("pageSearch").performTextInput("else")
    waitFor { !listed("Page B") }
    // Deletes the one item shown, Elsewhere; with the search still active, the list shows its
    // empty-state text.
    compose.onNodeWithContentDescription("Delete").performClick()
    waitFor { shows(noItems) }
    compose.onNodeWithTag("pageSearch").performTextClearance()
    waitFor { listed("Page B") }
    // Opening Page B from the list hands over to opened, which checks where it landed.
    compose.onNode(hasTestTag("pageItem") and hasText("Page B")).performClick()
    opened()
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag(drawerItem).performClick()
    waitFor { listed("Page B") }
    // The delete-all action needs the Delete confirmation before the list empties.
    compose.onNodeWithTag("deleteAllPages").performClick()
    compose.onNodeWithText("Delete").performClick()
    waitFor { shows(noItems) }
  }

  private fun inReaderAtPageB() {
    // Opening Page B from a list must bring the reader to b.html, which is then reported as
    // loaded.
    waitFor { webView.url == url + "b.html" }
    loaded()
  }

  @Test
  fun historyListsTheVisitedPages() {
    visit {}
    checkPage("historyDrawerItem", "No history", app.dortavikDataStore.showHistoryOfAllBooks, ::inReaderAtPageB)
    // After delete-all the history store must hold nothing.
    assertEquals(emptyList<Any>(), app.historyDao.historyItems())
  }

  @Test
  fun aPageOfABookWhoseFileIsGoneLeavesTheOpenBook() {
    compose.onNodeWithText("Not now").performClick()
    open("Wiki")
    // The item points at a file that does not exist under filesDir.
    app.historyDao.saveHistory(HistoryItem("gone", "Gone", File(app.filesDir, "gone.zim").path, "a.html", "Gone page", 1))
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag("historyDrawerItem").performClick()
    waitFor { listed("Gone page") }
    compose.onNode(hasTestTag("pageItem") and hasText("Gone page")).performClick()
    // A toast must report the error, and the one tab must still show Wiki's main page.
    waitFor { ShadowToast.getTextOfLatestToast() == "This is not a ZIM file" }
    assertEquals(listOf(url + "index.html"), tabs.webViews.map { it.url })
  }

  @Test
  fun bookmarksListTheBookmarkedPagesAndOpenFromTheReader() {
    visit { compose.onNodeWithContentDescription("Add bookmark").performClick() }
    // A long press on the bookmark button opens the bookmarks page, shown by its search field;
    // Navigate up returns to the reader.
    compose.onNodeWithContentDescription("Add bookmark").performTouchInput { longClick() }
    compose.onNodeWithTag("pageSearch").assertExists()
    compose.onNodeWithContentDescription("Navigate up").performClick()
    checkPage("bookmarksDrawerItem", "No bookmarks", app.dortavikDataStore.showBookmarksOfAllBooks, ::inReaderAtPageB)
    assertEquals(emptyList<Any>(), app.libkiwixBookmarks.bookmarks())
  }

  @Test
  fun notesListTheNotesAndOpenTheirDialog() {
    visit { note("Mine") }
    // For notes, opening an item shows the note's dialog rather than the reader, so this closes
    // the dialog and navigates up.
    checkPage("notesDrawerItem", "No notes", app.dortavikDataStore.showNotesOfAllBooks) {
      waitFor { shows("Mine") }
      compose.onNodeWithContentDescription("Close").performClick()
      compose.onNodeWithContentDescription("Navigate up").performClick()
    }
    assertEquals(emptyList<Any>(), app.notesDao.notes())
  }

  @Test
  fun theNoteDialogSavesEditsAndDeletesTheArticlesNote() {
    compose.onNodeWithText("Not now").performClick()
    open("Wiki")
    // Notes are looked up by the archive's uuid together with the article path.
    val id = app.zimReaderContainer.archive!!.uuid
    note("First")
    waitFor { app.notesDao.note(id, "index.html") == "First" }
    // Passing "First" as the old text makes the dialog show the saved note before it is
    // overwritten.
    note("Second", "First")
    waitFor { app.notesDao.note(id, "index.html") == "Second" }
    compose.onNodeWithContentDescription("Take note").performClick()
    waitFor { shows("Second") }
    // Deleting the note removes it, so the lookup returns null.
    compose.onNodeWithTag("deleteNote").performClick()
    waitFor { app.notesDao.note(id, "index.html") == null }
  }
}
