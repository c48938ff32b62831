/*
 * Declares the typed key for every stored setting. The quoted names are what the file holds, so
 * changing one leaves saved values unread and users back at defaults.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// The keys the setters write, each read back by one of DortavikDataStore's flows.
object PreferencesKeys {
  /**
   * Unset reads as 100.
   */
  val TEXT_ZOOM = intPreferencesKey("text_zoom")
  /**
   * currentTab here and showIntro below break the snake_case pattern; they must stay exactly as
   * spelled to read values already saved.
   */
  val TAG_CURRENT_TAB = intPreferencesKey("currentTab")
  /**
   * An index into the storage list, matched against each row's index; unset reads as 0.
   */
  val STORAGE_POSITION = intPreferencesKey("storage_position")
  /**
   * Stored as a Float; unset reads as 1.0.
   */
  val PREF_TTS_SPEED = floatPreferencesKey("pref_tts_speed")
  val PREF_WIFI_ONLY = booleanPreferencesKey("pref_wifi_only")
  val PER_APP_LANGUAGE_MIGRATION = booleanPreferencesKey("per_app_language_migration")
  val PREF_APP_DIRECTORY_TO_PUBLIC_MIGRATED = booleanPreferencesKey("pref_app_directory_to_public_migrated")
  val PREF_EXTERNAL_LINK_POPUP = booleanPreferencesKey("pref_external_link_popup")
  val PREF_SCAN_FILE_SYSTEM_DIALOG_SHOWN = booleanPreferencesKey("pref_scan_file_system_dialog_shown")
  val PREF_NEW_TAB_BACKGROUND = booleanPreferencesKey("pref_new_tab_background")
  val PREF_BACK_TO_TOP = booleanPreferencesKey("pref_back_to_top")
  val PREF_SHOW_BOOKMARKS_ALL_BOOKS = booleanPreferencesKey("pref_show_bookmarks_all_books")
  val PREF_SHOW_HISTORY_ALL_BOOKS = booleanPreferencesKey("pref_show_history_all_books")
  val PREF_SHOW_NOTES_ALL_BOOKS = booleanPreferencesKey("pref_show_notes_all_books")
  val PREF_SHOW_COPY_MOVE_STORAGE_SELECTION_DIALOG =
    booleanPreferencesKey("pref_show_copy_move_storage_selection_dialog")
  val PREF_SHOW_INTRO = booleanPreferencesKey("showIntro")
  /**
   * Holds an AppCompatDelegate night mode; unset reads as follow system.
   */
  val PREF_APP_THEME = intPreferencesKey("pref_app_theme")

  /** The app's own language choice of earlier versions, moved once to Android's per-app language. */
  val PREF_LANG = stringPreferencesKey("pref_language")
}
