/*
 * Puts two small books in the app's storage, one with a single flipped bit in its title pointer
 * list, then selects both in the library and validates them. The damaged file still opens, so it
 * shows as a card, yet its checksum fails. Each file must end with exactly one row naming it and
 * its own result, and Close removes them.
 */
package org.dortavik.kiwixmobile

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.RandomAccessFile
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ValidateZimTest {
  @get:Rule(order = 0)
  val zimFilesInStorage = object : ExternalResource() {
    override fun before() {
      val storage = ApplicationProvider.getApplicationContext<DortavikApp>().getExternalFilesDir(null)!!
      ZimFiles.book(File(storage, "good.zim"), "Good Wiki")
      // A flipped byte in the title pointer list: the book still opens, its checksum fails.
      RandomAccessFile(ZimFiles.book(File(storage, "damaged.zim"), "Damaged Wiki"), "rw").use { zim ->
        zim.seek(40)
        // Offset 40 of the ZIM header holds the title pointer list's position as a 64-bit
        // little-endian number; RandomAccessFile reads big-endian, hence reverseBytes.
        val titlePointers = java.lang.Long.reverseBytes(zim.readLong())
        zim.seek(titlePointers)
        // read() moves the file pointer, so the seek repeats before the write.
        val byte = zim.read()
        zim.seek(titlePointers)
        // xor 1 flips only the lowest bit of that byte.
        zim.write(byte xor 1)
      }
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  private fun card(title: String) = compose.onNode(hasTestTag("bookItemTestingTag") and hasText(title))

  @Test
  fun validationTellsAGoodZimFromADamagedOne() {
    compose.onNodeWithText("Not now").performClick()
    compose.waitUntil(10_000) { compose.onAllNodesWithTag("bookItemTestingTag").fetchSemanticsNodes().size == 2 }
    // The long press starts a selection with the good book; the plain click adds the damaged one.
    card("Good Wiki").performTouchInput { longClick() }
    card("Damaged Wiki").performClick()
    compose.onNodeWithTag("validateAction").performClick()
    compose.waitUntil(10_000) {
      compose.onAllNodes(hasText("good.zim") and hasText("Valid")).fetchSemanticsNodes().size == 1 &&
        compose.onAllNodes(hasText("damaged.zim") and hasText("Invalid: checksum mismatch")).fetchSemanticsNodes().size == 1
    }
    compose.onNodeWithText("Close").performClick()
    // After Close no result row remains.
    compose.onNodeWithText("good.zim").assertDoesNotExist()
  }
}
