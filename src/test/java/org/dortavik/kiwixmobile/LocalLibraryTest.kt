/*
 * Exercises the local library screen with real book files: two in the app's external files
 * directory and one under the shared Download folder, which only a file-system scan finds. The
 * rules run in order: a temporary folder first, then the book files and IntroSeen, then the
 * activity, so the library sees the files at launch. The tests cover listing with description and
 * size, opening a book, selecting and deleting, and copying or moving a file returned by the
 * system document picker. They also cover the scan offer and its storage permissions, and check
 * the preferences these flows save in dortavikDataStore.
 */
package org.dortavik.kiwixmobile

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.format.Formatter
import androidx.compose.ui.test.assert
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class LocalLibraryTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()
  private val storage get() = app.getExternalFilesDir(null)!!
  /**
   * Name and title pairs, used both to create the files and to check the cards.
   */
  private val books = listOf("alpha.zim" to "Alpha Wiki", "beta.zim" to "Beta Wiki")

  @get:Rule(order = 0)
  val tmp = TemporaryFolder()

  @get:Rule(order = 1)
  val zimFilesInStorage = object : ExternalResource() {
    override fun before() {
      books.forEach { (name, title) -> ZimFiles.book(File(storage, name), title) }
      // This file lies outside the app's own directory; mkdirs is needed because Download may not
      // exist yet. Only the scan test expects it listed, so the other tests count two cards.
      ZimFiles.book(File(Environment.getExternalStorageDirectory(), "Download/gamma.zim").apply { parentFile!!.mkdirs() }, "Gamma Wiki")
    }
  }

  @get:Rule(order = 1)
  val introSeen = IntroSeen()

  @get:Rule(order = 2)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * A 30-second limit, because listing, copying and scanning finish off the test thread.
   */
  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000, condition)

  private fun cards() = compose.onAllNodesWithTag("bookItemTestingTag")

  private fun card(title: String) = compose.onNode(hasTestTag("bookItemTestingTag") and hasText(title))

  @Test
  fun listsTheBooksOpensOneSelectsAndDeletes() {
    compose.onNodeWithText("Not now").performClick()
    // Two cards, not three: gamma.zim is not in the library until a scan finds it.
    waitFor { cards().fetchSemanticsNodes().size == 2 }
    books.forEach { (name, title) ->
      val size = Formatter.formatShortFileSize(app, File(storage, name).length())
      card(title).assert(hasText("About $title") and hasText(size))
    }
    card("Alpha Wiki").performClick()
    // Calling waitForIdle inside the condition drives composition between polls; the wait ends
    // once the reader holds alpha.zim.
    waitFor { compose.waitForIdle(); app.zimReaderContainer.zimFile == File(storage, "alpha.zim") }
    compose.activity.onBackPressedDispatcher.onBackPressed()

    card("Alpha Wiki").performTouchInput { longClick() }
    // After the long click, back must clear the selection and leave the activity open rather than
    // finish it.
    compose.onNodeWithText("1 selected").assertExists()
    compose.activity.onBackPressedDispatcher.onBackPressed()
    compose.onNodeWithText("Library").assertExists()
    assertFalse(compose.activity.isFinishing)

    card("Alpha Wiki").performTouchInput { longClick() }
    // In selection mode a plain click adds a book instead of opening it, giving "2 selected".
    card("Beta Wiki").performClick()
    compose.onNodeWithText("2 selected").assertExists()
    compose.onNodeWithTag("deleteAction").performClick()
    compose.onNodeWithText("Delete").performClick()
    waitFor { cards().fetchSemanticsNodes().isEmpty() }
    books.forEach { (name, _) -> assertFalse(File(storage, name).exists()) }
    // Deleting the open book also clears the reader's file, so zimFile must be null.
    assertEquals(null, app.zimReaderContainer.zimFile)
  }

  @Test
  fun aPickedFileIsCopiedIntoTheChosenStorage() {
    compose.onNodeWithText("Not now").performClick()
    val picked = ZimFiles.book(File(tmp.root, "picked.zim"), "Picked Wiki")
    compose.onNodeWithTag("selectFileButton").performClick()
    // nextStartedActivityForResult returns the picker request the button started; receiveResult
    // hands the picked file back as if the picker returned it.
    val request = shadowOf(compose.activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
    shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    // The first copy asks for a storage location before offering Copy.
    compose.onNodeWithText("Internal storage").performClick()
    compose.onNodeWithText("Copy").performClick()
    waitFor { cards().fetchSemanticsNodes().size == 3 }
    compose.onNodeWithText("Picked Wiki").assertExists()
    assertTrue(File(storage, "picked.zim").isFile && picked.isFile)
    // Once a storage is chosen the storage question is switched off, so the second pick below goes
    // straight to Copy or Move.
    runBlocking { assertFalse(app.dortavikDataStore.showStorageSelectionDialogOnCopyMove.first()) }

    compose.onNodeWithTag("selectFileButton").performClick()
    val again = shadowOf(compose.activity).nextStartedActivityForResult
    val moved = ZimFiles.book(File(tmp.root, "moved.zim"), "Moved Wiki")
    shadowOf(compose.activity).receiveResult(again.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(moved)))
    compose.onNodeWithText("Move").performClick()
    waitFor { cards().fetchSemanticsNodes().size == 4 }
    // Move must leave the new file in storage and delete the source.
    assertTrue(File(storage, "moved.zim").isFile && !moved.exists())
  }

  @Test
  fun theScanOfferIsAnsweredOnceAndScansWithTheStoragePermissions() {
    // No "Not now" here: this test answers the launch prompt with Scan.
    compose.onNodeWithText("Scan").performClick()
    waitFor { shadowOf(compose.activity).lastRequestedPermission != null }
    // The request must name exactly read and then write external storage; after it, the scan must
    // add gamma.zim as a third card.
    assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), compose.activity.grantRequestedPermissions())
    waitFor { cards().fetchSemanticsNodes().size == 3 }
    compose.onNodeWithText("Gamma Wiki").assertExists()
    // The answer is saved, so the scan offer is not shown again.
    runBlocking { assertTrue(app.dortavikDataStore.scanFileSystemDialogShown.first()) }
  }
}
