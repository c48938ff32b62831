/*
 * Two FlowCollector adapters that forward every upstream value to downstream after mapping it.
 * DortavikDataStoreCollector picks one setting out of each Preferences snapshot by id, and
 * AvailableSpaceCollector turns each path string into its free bytes. Neither filters out or drops
 * repeated values.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import org.dortavik.kiwixmobile.core.utils.datastore.PreferencesKeys as Keys

// Passes each Preferences snapshot on as the one value that id names, or its default when unset.
internal class DortavikDataStoreCollector(
  private val downstream: FlowCollector<Any>,
  private val id: Int,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // Anything other than Preferences arriving from upstream throws ClassCastException here.
    val preferences = value as Preferences
    // An id with no branch, such as 24 or 99, falls through to the copy and move dialog flag.
    downstream.emit(
      when (id) {
        // Unset keys give their defaults, so a fresh install reads zoom 100 and speed 1.0.
        0 -> preferences[Keys.TEXT_ZOOM] ?: DEFAULT_ZOOM
        11 -> preferences[Keys.TAG_CURRENT_TAB] ?: 0
        12 -> preferences[Keys.STORAGE_POSITION] ?: 0
        13 -> preferences[Keys.PREF_TTS_SPEED] ?: DEFAULT_TTS_SPEED
        14 -> preferences[Keys.PREF_WIFI_ONLY] ?: true
        15 -> preferences[Keys.PER_APP_LANGUAGE_MIGRATION] ?: false
        16 -> preferences[Keys.PREF_APP_DIRECTORY_TO_PUBLIC_MIGRATED] ?: false
        17 -> preferences[Keys.PREF_EXTERNAL_LINK_POPUP] ?: true
        18 -> preferences[Keys.PREF_SCAN_FILE_SYSTEM_DIALOG_SHOWN] ?: false
        19 -> preferences[Keys.PREF_NEW_TAB_BACKGROUND] ?: false
        20 -> preferences[Keys.PREF_BACK_TO_TOP] ?: false
        21 -> preferences[Keys.PREF_SHOW_BOOKMARKS_ALL_BOOKS] ?: true
        22 -> preferences[Keys.PREF_SHOW_HISTORY_ALL_BOOKS] ?: true
        23 -> preferences[Keys.PREF_SHOW_NOTES_ALL_BOOKS] ?: true
        25 -> preferences[Keys.PREF_SHOW_INTRO] ?: true
        27 -> preferences[Keys.PREF_APP_THEME] ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        else -> preferences[Keys.PREF_SHOW_COPY_MOVE_STORAGE_SELECTION_DIALOG] ?: true
      }
    )
  }

  companion object {
    const val DEFAULT_ZOOM = 100
    const val DEFAULT_TTS_SPEED = 1.0f
  }
}

// Passes each storage path on as the free space, in bytes, of the storage it lies on.
internal class AvailableSpaceCollector(
  private val downstream: FlowCollector<Any>,
  @Suppress("unused") private val id: Int,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // freeSpace is 0 when the path names no partition.
    downstream.emit(java.io.File(value as String).freeSpace)
  }
}
