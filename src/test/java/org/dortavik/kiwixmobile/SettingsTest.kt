/*
 * Changes a switch, the text zoom slider and the theme on the settings screen, then checks all
 * three still show after the Dark theme recreates the activity. It runs on a taller screen than
 * the other tests.
 */
package org.dortavik.kiwixmobile

import android.content.res.Configuration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SettingsTest {
  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  @Test
  fun aSwitchAValueAndTheThemeAreKept() {
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag("settingsDrawerItem").performClick()
    compose.onNodeWithText("Back to top button").performClick()
    // Sets the slider straight to 150 through its semantics action instead of dragging.
    compose.onNodeWithTag("textZoom").performSemanticsAction(SemanticsActions.SetProgress) { it(150f) }
    compose.onNodeWithText("Internal storage").assertExists()
    compose.onNodeWithText("Dark").performClick()
    // Dark shows as UI_MODE_NIGHT_YES in the activity's configuration; waiting on it covers the
    // recreation.
    compose.waitUntil(5_000) {
      compose.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    // The theme's change restarted the screen, which reads back what was kept.
    compose.onNodeWithText("Back to top button").assertIsOn()
    // The label shows the kept value as a percentage.
    compose.onNodeWithText("Text zoom: 150%").assertExists()
    compose.onNodeWithText("Dark").assertIsSelected()
  }
}
