/*
 * Suspend setters that each write one Boolean flag into the preferences DataStore under its own
 * key, plus a helper that keeps a coroutine suspended frame by frame. The setters are independent
 * and can be called in any order; for the same key, the last completed write wins.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.compose.runtime.withFrameNanos
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Each setter overwrites its key in one edit transaction, so readers see either the old value or
 * the new one, never a half-applied change.
 */
suspend fun DataStore<Preferences>.setWifiOnly(wifiOnly: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_WIFI_ONLY] = wifiOnly
  }
}

suspend fun DataStore<Preferences>.setPerAppLanguageMigration(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PER_APP_LANGUAGE_MIGRATION] = value
  }
}

suspend fun DataStore<Preferences>.setAppDirectoryToPublicMigrated(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_APP_DIRECTORY_TO_PUBLIC_MIGRATED] = value
  }
}

suspend fun DataStore<Preferences>.setExternalLinkPopup(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_EXTERNAL_LINK_POPUP] = value
  }
}

suspend fun DataStore<Preferences>.setScanFileSystemDialogShown(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SCAN_FILE_SYSTEM_DIALOG_SHOWN] = value
  }
}

suspend fun DataStore<Preferences>.setNewTabBackground(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_NEW_TAB_BACKGROUND] = value
  }
}

suspend fun DataStore<Preferences>.setBackToTop(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_BACK_TO_TOP] = value
  }
}

suspend fun DataStore<Preferences>.setShowBookmarksAllBooks(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SHOW_BOOKMARKS_ALL_BOOKS] = value
  }
}

suspend fun DataStore<Preferences>.setShowHistoryAllBooks(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SHOW_HISTORY_ALL_BOOKS] = value
  }
}

suspend fun DataStore<Preferences>.setShowNotesAllBooks(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SHOW_NOTES_ALL_BOOKS] = value
  }
}

suspend fun DataStore<Preferences>.setShowCopyMoveStorageSelectionDialog(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SHOW_COPY_MOVE_STORAGE_SELECTION_DIALOG] = value
  }
}

// Keeps waiting for the next frame for as long as the scope stays active.
suspend fun CoroutineScope.awaitFrames() {
  // withFrameNanos suspends until the next frame of the context's MonotonicFrameClock, so the
  // empty block runs once per frame. The loop ends only when the scope is cancelled, and the call
  // fails if the context has no frame clock.
  while (coroutineContext.isActive) withFrameNanos { }
}
