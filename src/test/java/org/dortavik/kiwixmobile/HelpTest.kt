/*
 * Opens help from the drawer, expands one answer and checks its text in the view tree, then checks
 * that sending the diagnostic report starts a SENDTO intent whose text has an Android version
 * line.
 */
package org.dortavik.kiwixmobile

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpTest {
  /**
   * Order 0 applies this rule before the compose rule launches the activity.
   */
  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  @Test
  fun helpFromTheDrawerExpandsAnItemAndSendsTheReport() {
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag("helpDrawerItem").performClick()
    compose.onNodeWithText("Where do I get ZIM files?").performClick()
    compose.waitForIdle()
    val texts = mutableListOf<String>()
    // The answer sits in a TextView rather than the compose semantics tree, so the views are
    // walked recursively from the decor view to gather every text.
    fun collect(view: android.view.View) {
      if (view is TextView) texts += view.text.toString()
      if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(compose.activity.window.decorView)
    // A prefix match lets the answer hold more text after this opening sentence.
    assertTrue(texts.toString(), texts.any { it.startsWith("Download one from the online library") })
    compose.onNodeWithText("Send diagnostic report").performClick()
    val intent = shadowOf(compose.activity.application).nextStartedActivity
    assertEquals(Intent.ACTION_SENDTO, intent.action)
    assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Android version: "))
  }
}
