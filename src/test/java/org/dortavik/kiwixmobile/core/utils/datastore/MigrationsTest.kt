/*
 * Puts a language in PREF_LANG and a ZIM in internal storage before the activity starts. Once the
 * library shows the book, it must have been moved to external storage and the language set as the
 * app locale. A second runMigrations call, after clearing the locale and adding another ZIM, must
 * leave both alone.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.LocaleListCompat
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.IntroSeen
import org.dortavik.kiwixmobile.ZimFiles
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationsTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()

  /**
   * Order 0, before the intro rule and the activity, so the data is in place when the app starts.
   */
  @get:Rule(order = 0)
  val formerVersionsData = object : ExternalResource() {
    override fun before() {
      runBlocking { app.dortavikDataStore.edit { it[PreferencesKeys.PREF_LANG] = "de" } }
      ZimFiles.book(File(app.filesDir, "old.zim"), "Old Wiki")
    }
  }

  @get:Rule(order = 1)
  val introSeen = IntroSeen()

  @get:Rule(order = 2)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  @Test
  fun theMigrationsRunOnceAtTheStart() {
    compose.waitUntil(10_000) { compose.onAllNodesWithText("Old Wiki").fetchSemanticsNodes().isNotEmpty() }
    // Moved, not copied: the internal file is gone.
    assertTrue(File(app.getExternalFilesDir(null), "old.zim").isFile && !File(app.filesDir, "old.zim").exists())
    assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())

    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    File(app.filesDir, "later.zim").writeText("later")
    // The second run neither moves later.zim nor sets the locale again.
    runBlocking { app.runMigrations() }
    assertTrue(File(app.filesDir, "later.zim").isFile)
    assertEquals("", AppCompatDelegate.getApplicationLocales().toLanguageTags())
  }
}
