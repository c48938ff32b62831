/*
 * Wraps a single Preferences DataStore file and exposes each setting as a typed Flow. Each flow is
 * a DortavikDataStoreFlow over data with a numeric id, while the edit-based setter extensions
 * write through updateData. The store runs in its own scope on the given dispatcher, and close
 * cancels that scope and waits for it.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.job

// The app's settings: the preferences DataStore that the setters write, with one flow per value.
@Suppress("UNCHECKED_CAST")
class DortavikDataStore(context: Context, ioDispatcher: CoroutineDispatcher) : DataStore<Preferences> {
  /**
   * SupervisorJob keeps one failed child from cancelling the scope the store depends on.
   */
  private val scope = CoroutineScope(ioDispatcher + SupervisorJob())
  /**
   * DataStore allows one active instance per file in a process, so this class must not be built
   * twice for the same context.
   */
  private val store = PreferenceDataStoreFactory.create(scope = scope) {
    context.preferencesDataStoreFile("dortavik_preferences")
  }

  override val data: Flow<Preferences> get() = store.data

  override suspend fun updateData(transform: suspend (Preferences) -> Preferences) = store.updateData(transform)

  /**
   * The cast is unchecked: a wrong T only fails, with ClassCastException, when a collected value
   * is used.
   */
  private fun <T> value(classId: Int) = DortavikDataStoreFlow(data, classId.toByte()) as Flow<T>

  val textZoom: Flow<Int> = value(0)
  val currentTab: Flow<Int> = value(1)
  val selectedStoragePosition: Flow<Int> = value(10)
  val ttsSpeed: Flow<Float> = value(2)
  val wifiOnly: Flow<Boolean> = value(3)
  val perAppLanguageMigration: Flow<Boolean> = value(4)
  val appDirectoryToPublicMigrated: Flow<Boolean> = value(5)
  val externalLinkPopup: Flow<Boolean> = value(6)
  val scanFileSystemDialogShown: Flow<Boolean> = value(7)
  val openNewTabInBackground: Flow<Boolean> = value(8)
  val backToTop: Flow<Boolean> = value(9)
  val showBookmarksOfAllBooks: Flow<Boolean> = value(11)
  val showHistoryOfAllBooks: Flow<Boolean> = value(12)
  val showNotesOfAllBooks: Flow<Boolean> = value(13)
  val showStorageSelectionDialogOnCopyMove: Flow<Boolean> = value(14)
  val showIntro: Flow<Boolean> = value(15)

  /** AppCompatDelegate's night mode: follow system, no (light) or yes (dark). */
  val appTheme: Flow<Int> = value(16)

  /** Releases the settings file, as the end of the app's process does. */
  suspend fun close() = scope.coroutineContext.job.cancelAndJoin()
}
