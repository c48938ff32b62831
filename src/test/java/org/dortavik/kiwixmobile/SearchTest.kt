/*
 * Exercises the search screen under Robolectric against a ZIM of four titled pages and an
 * illustration, built before each test. `search` walks from the library into the book and types
 * into the field, and `rows` reads back the visible result rows as strings. Results arrive
 * asynchronously, so each test waits until the rows match the expected list. Recent searches are
 * checked both on screen and in recentSearchDao for the open book.
 */
package org.dortavik.kiwixmobile

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class SearchTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()

  @get:Rule(order = 0)
  val book = object : ExternalResource() {
    override fun before() {
      fun page(title: String) = "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>"
      // Titles fit the queries: "Page Two" and "Paris Guide" start with "pa", "A Paris Map" only
      // holds it, and "Home" answers the spoken query.
      ZimFiles.make(
        File(app.getExternalFilesDir(null), "wiki.zim"),
        mapOf(
          "index.html" to page("Home"), "two.html" to page("Page Two"), "paris.html" to page("Paris Guide"),
          "map.html" to page("A Paris Map"), "ill.png" to ZimFiles.png,
        ),
        "--title=Wiki", "--description=A wiki", "--name=wiki", "--illustration=ill.png",
      )
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000, condition)

  /**
   * Each searchItem row's texts joined with ", " into one string; no rows gives an empty list.
   */
  private fun rows() = compose.onAllNodesWithTag("searchItem").fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }

  private fun openSearch() {
    // The placeholder appears after the reader opens the book, so the click waits for it.
    waitFor { compose.onAllNodesWithTag("searchPlaceholder").fetchSemanticsNodes().isNotEmpty() }
    compose.onNodeWithTag("searchPlaceholder").performClick()
  }

  /** Opens the book from the library, then search from the reader's placeholder, and types [text]. */
  private fun search(text: String) {
    compose.onNodeWithText("Not now").performClick()
    compose.onNode(hasTestTag("bookItemTestingTag") and hasText("Wiki")).performClick()
    openSearch()
    compose.onNodeWithTag("searchFieldTestingTag").performTextInput(text)
  }

  @Test
  fun findsTitlesStartingWithThenHoldingTheTextAndOpensOneInTheReader() {
    search("pa")
    // Titles starting with the query come before the one that only holds it.
    waitFor { rows() == listOf("Page Two", "Paris Guide", "A Paris Map") }
    compose.onNodeWithText("A Paris Map").performClick()
    val reader = ViewModelProvider(compose.activity, app.viewModelFactory)[CoreReaderViewModel::class.java]
    waitFor { compose.activity.navController.currentDestination?.route == DortavikMainActivity.READER_FRAGMENT }
    // single() fails unless exactly one tab exists, so the result must open in the current tab.
    assertEquals(CoreReaderViewModel.CONTENT_URL + "map.html", reader.uiState.value.tabsState.webViews.single().url)
  }

  @Test
  fun keepsTheQueryAmongTheBooksRecentSearchesUntilRemoved() {
    search("guide")
    waitFor { rows() == listOf("Paris Guide") }
    compose.onNodeWithText("Paris Guide").performClick()
    // Back in search with an empty field, the rows list recent searches instead of titles.
    openSearch()
    waitFor { rows() == listOf("guide") }
    val id = app.zimReaderContainer.archive!!.uuid
    // Recent searches are kept per book, keyed by its UUID.
    assertEquals(listOf("guide"), app.recentSearchDao.recentSearches(id))
    compose.onNodeWithContentDescription("Delete").performClick()
    waitFor { rows().isEmpty() }
    assertEquals(emptyList<String>(), app.recentSearchDao.recentSearches(id))
  }

  @Test
  fun offersTheNearestTitleForAMisspeltQueryAndTakesASpokenOne() {
    // No title matches the misspelt query, so rows stay empty while a suggestion is offered.
    search("parsi guide")
    waitFor { compose.onAllNodesWithText("Did you mean").fetchSemanticsNodes().isNotEmpty() }
    assertEquals(emptyList<String>(), rows())
    // Tapping the suggestion runs it as the query.
    compose.onNodeWithText("Paris Guide").performClick()
    waitFor { rows() == listOf("Paris Guide") }

    compose.onNodeWithText("VOICE").performClick()
    val activity = shadowOf(compose.activity)
    waitFor { activity.peekNextStartedActivityForResult() != null }
    val asked = activity.nextStartedActivityForResult.intent
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
    // Returns "home" as the spoken text; it finds the title "Home" despite the case.
    activity.receiveResult(asked, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("home")))
    waitFor { rows() == listOf("Home") }
  }
}
