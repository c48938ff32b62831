/*
 * Suspend extensions that each write one Int into the preferences DataStore under a fixed key,
 * replacing any earlier value.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStore<Preferences>.setTextZoom(value: Int) {
  // edit applies the change atomically and returns after it is persisted.
  edit { preferences ->
    preferences[PreferencesKeys.TEXT_ZOOM] = value
  }
}

suspend fun DataStore<Preferences>.setTagCurrentTab(value: Int) {
  edit { preferences ->
    preferences[PreferencesKeys.TAG_CURRENT_TAB] = value
  }
}

suspend fun DataStore<Preferences>.setStoragePosition(value: Int) {
  edit { preferences ->
    preferences[PreferencesKeys.STORAGE_POSITION] = value
  }
}
