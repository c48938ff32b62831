/*
 * Checks the crash path under Robolectric: an uncaught exception on a background thread must start
 * ErrorActivity and kill the process, and that screen's report must carry the exception and the
 * library but not a detail the user turned off.
 */
package org.dortavik.kiwixmobile

import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.error.ErrorActivity
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
  @get:Rule
  val compose = createEmptyComposeRule()

  @Test
  fun aCrashOpensTheErrorScreenWhoseReportCarriesTheChosenDetails() {
    val app = ApplicationProvider.getApplicationContext<DortavikApp>()
    val zim = ZimFiles.book(File(app.getExternalFilesDir(null), "alpha.zim"), "Alpha Wiki")
    // A book is stored first so the report can be checked for a library line naming its title and
    // file.
    runBlocking { app.libkiwixBookOnDisk.addBooks(listOf(zim)) }
    val main = ActivityScenario.launch(DortavikMainActivity::class.java)
    // Clears whatever the main screen's launch queued, so the next activity read is the one the
    // crash started.
    shadowOf(app).clearNextStartedActivities()
    // join waits for the thread to end, so the uncaught-exception handling has finished before the
    // checks run.
    Thread { throw IllegalStateException("Broken on purpose") }.apply { start() }.join()
    val crash = shadowOf(app).nextStartedActivity
    assertEquals(ErrorActivity::class.java.name, crash.component!!.className)
    assertTrue(ShadowProcess.wasKilled(Process.myPid()))

    main.close()
    val error = ActivityScenario.launch<ErrorActivity>(crash)
    compose.onNodeWithText("The app has crashed").assertExists()
    // Clicking Device turns that detail off, which is why the report must have no Device line.
    compose.onNodeWithText("Device").performClick()
    compose.onNodeWithText("Send report").performClick()
    val mail = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_SENDTO, mail.action)
    val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
    assertTrue(text, "IllegalStateException: Broken on purpose" in text && "Books in the library: Alpha Wiki (alpha.zim)" in text)
    assertTrue(text, "Application version: 1.0" in text && "Android version: " in text)
    assertFalse(text, "Device: " in text)
    // Restart must start the main activity again.
    compose.onNodeWithText("Restart").performClick()
    assertEquals(DortavikMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    error.close()
  }
}
