/*
 * Reads all fifteen flows of DortavikDataStore to check their defaults, writes each through its
 * setter, then builds a second store after onTerminate and expects the written values back. Values
 * are compared as one list in a fixed order, so the two expected lists and values() must stay
 * aligned.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.DortavikApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DortavikDataStoreTest {
  /**
   * first() takes each flow's current value.
   */
  private suspend fun DortavikDataStore.values() = listOf(
    textZoom.first(), currentTab.first(), selectedStoragePosition.first(), ttsSpeed.first(), wifiOnly.first(),
    perAppLanguageMigration.first(), appDirectoryToPublicMigrated.first(), externalLinkPopup.first(),
    scanFileSystemDialogShown.first(), openNewTabInBackground.first(), backToTop.first(),
    showBookmarksOfAllBooks.first(), showHistoryOfAllBooks.first(), showNotesOfAllBooks.first(),
    showStorageSelectionDialogOnCopyMove.first(),
  )

  @Test
  fun everySetterComesBackThroughItsFlowAfterTheAppRestarts() = runBlocking {
    val app = ApplicationProvider.getApplicationContext<DortavikApp>()
    val store = app.dortavikDataStore
    // In values() order: text zoom 100, tab 0, storage position 0, speech speed 1.0, then the
    // eleven flags.
    assertEquals(
      listOf(100, 0, 0, 1.0f, true, false, false, true, false, false, false, true, true, true, true),
      store.values(),
    )
    store.setTextZoom(150)
    store.setTagCurrentTab(2)
    store.setStoragePosition(1)
    store.setTtsSpeed(1.5f)
    store.setWifiOnly(false)
    store.setPerAppLanguageMigration(true)
    store.setAppDirectoryToPublicMigrated(true)
    store.setExternalLinkPopup(false)
    store.setScanFileSystemDialogShown(true)
    store.setNewTabBackground(true)
    store.setBackToTop(true)
    store.setShowBookmarksAllBooks(false)
    store.setShowHistoryAllBooks(false)
    store.setShowNotesAllBooks(false)
    // Every value written differs from its default, so a lost write shows in the final check.
    store.setShowCopyMoveStorageSelectionDialog(false)

    app.onTerminate()
    // A new instance over the same app, reading what the first one wrote.
    val restarted = DortavikDataStore(app, Dispatchers.IO)
    assertEquals(
      listOf(150, 2, 1, 1.5f, false, true, true, false, true, true, true, false, false, false, false),
      restarted.values(),
    )
  }
}
