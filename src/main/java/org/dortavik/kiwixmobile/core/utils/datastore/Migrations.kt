/*
 * The one-time migrations of data that earlier versions of the app kept elsewhere. Each runs until
 * its setter records that it ran, and not again after.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Moves the app's own language choice, if any, to Android's per-app language; needs a started activity. */
suspend fun DortavikDataStore.migrateLanguageToPerAppLanguage() {
  if (perAppLanguageMigration.first()) return
  data.first()[PreferencesKeys.PREF_LANG]?.takeIf(String::isNotEmpty)?.let {
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it))
  }
  setPerAppLanguageMigration(true)
}

/** Moves the ZIM files in the app's private folder to its public one; returns them at their new place. */
suspend fun DortavikDataStore.migrateAppDirectoryToPublic(context: Context): List<File> {
  if (appDirectoryToPublicMigrated.first()) return emptyList()
  val moved = withContext(Dispatchers.IO) {
    context.filesDir.listFiles { file -> file.name.endsWith(".zim") }.orEmpty().map { file ->
      File(context.getExternalFilesDir(null), file.name).also { if (!file.renameTo(it)) file.copyTo(it, true).also { file.delete() } }
    }
  }
  setAppDirectoryToPublicMigrated(true)
  return moved
}
