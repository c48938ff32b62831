/*
 * Stores the given speed Float under PREF_TTS_SPEED, suspending until DataStore has written the
 * change.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStore<Preferences>.setTtsSpeed(value: Float) {
  edit { preferences ->
    preferences[PreferencesKeys.PREF_TTS_SPEED] = value
  }
}
