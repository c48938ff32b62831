/*
 * Launches the main activity twice: the first launch must step through three intro pages, offer
 * Not now, and then show one showcase pointing at the drawer menu, and the second launch must go
 * straight to the library with no intro.
 */
package org.dortavik.kiwixmobile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTest {
  @get:Rule
  val compose = createEmptyComposeRule()

  @Test
  fun theIntroShowsOnTheFirstStartOnlyAndThenTheMenuIsPointedOut() {
    ActivityScenario.launch(DortavikMainActivity::class.java).use {
      // The Next label is drawn with its shadow.
      val layouts = mutableListOf<TextLayoutResult>()
      // useUnmergedTree reaches the Text inside the button; GetTextLayoutResult fills layouts, and
      // single requires exactly one layout before its style's shadow is checked.
      compose.onNode(hasText("Next") and hasAnyAncestor(hasTestTag("nextButton")), useUnmergedTree = true)
        .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
      assertNotNull(layouts.single().layoutInput.style.shadow)
      listOf("Read offline", "Get books", "Keep what you read").forEach { title ->
        compose.onNodeWithText(title).assertExists()
        compose.onNodeWithTag("nextButton").performClick()
      }
      // waitUntil polls because the Not now prompt need not be present right after the last page's
      // Next.
      compose.waitUntil { compose.onAllNodesWithText("Not now").fetchSemanticsNodes().isNotEmpty() }
      compose.onNodeWithText("Not now").performClick()
      compose.onNodeWithText("Settings, help and more are in this menu").assertExists()
      compose.onNodeWithTag("nextButton").performClick()
      // One Next on the showcase must close it while the drawer button stays.
      compose.onNodeWithTag("showcase").assertDoesNotExist()
      compose.onNodeWithContentDescription("Open drawer").assertExists()
    }
    // The second launch sees what the first one stored, so the intro must not appear again.
    ActivityScenario.launch(DortavikMainActivity::class.java).use {
      compose.onNodeWithText("Library").assertExists()
      compose.onNodeWithText("Read offline").assertDoesNotExist()
    }
  }
}
