/*
 * Writes the theme and intro settings. Each edit is one atomic write, after which collectors of
 * the matching flow get the new value.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStore<Preferences>.setAppTheme(value: Int) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_APP_THEME] = value
  }
}

suspend fun DataStore<Preferences>.setShowIntro(value: Boolean) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_SHOW_INTRO] = value
  }
}
