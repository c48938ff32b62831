package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map

// The online library's filters, kept across starts: its languages and its category.
private val ONLINE_CONTENT_LANGUAGES = stringPreferencesKey("selected_online_content_languages")
private val ONLINE_CONTENT_CATEGORY = stringPreferencesKey("selected_online_content_category")

/** The language codes the online library shows, comma separated; empty for all. */
val DortavikDataStore.onlineContentLanguages get() = data.map { it[ONLINE_CONTENT_LANGUAGES].orEmpty() }

/** The category the online library shows; empty for all. */
val DortavikDataStore.onlineContentCategory get() = data.map { it[ONLINE_CONTENT_CATEGORY].orEmpty() }

suspend fun DataStore<Preferences>.setOnlineContentLanguages(value: String) {
  edit { preferences -> preferences[ONLINE_CONTENT_LANGUAGES] = value }
}

suspend fun DataStore<Preferences>.setOnlineContentCategory(value: String) {
  edit { preferences -> preferences[ONLINE_CONTENT_CATEGORY] = value }
}
