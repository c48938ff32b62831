package org.dortavik.kiwixmobile.core.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.dortavik.kiwixmobile.core.page.adapter.Page

// The notes, one an article, in a framework SQLite table; a note saved again moves to the top.
class NotesDao(context: Context) : SQLiteOpenHelper(context, "notes.db", null, 1) {
  /** Counts the changes, so that the notes page follows them. */
  val changes = MutableStateFlow(0)

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL(
      "CREATE TABLE notes (zimId TEXT, zimName TEXT, zimFilePath TEXT, pageUrl TEXT, pageTitle TEXT, noteText TEXT, timeStamp INTEGER)",
    )
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

  fun saveNote(page: Page) {
    writableDatabase.run {
      delete("notes", "zimId = ? AND pageUrl = ?", arrayOf(page.zimId, page.url))
      insert(
        "notes",
        null,
        ContentValues().apply {
          put("zimId", page.zimId)
          put("zimName", page.zimName)
          put("zimFilePath", page.zimFilePath)
          put("pageUrl", page.url)
          put("pageTitle", page.title)
          put("noteText", page.note)
          put("timeStamp", System.currentTimeMillis())
        },
      )
    }
    changes.update { it + 1 }
  }

  fun deleteNote(zimId: String, pageUrl: String) {
    writableDatabase.delete("notes", "zimId = ? AND pageUrl = ?", arrayOf(zimId, pageUrl))
    changes.update { it + 1 }
  }

  /** The note of the article, or null where it has none. */
  fun note(zimId: String, pageUrl: String): String? =
    readableDatabase.query("notes", arrayOf("noteText"), "zimId = ? AND pageUrl = ?", arrayOf(zimId, pageUrl), null, null, null)
      .use { row -> row.takeIf { it.moveToNext() }?.getString(0) }

  /** The notes, the latest first. */
  fun notes(): List<Page> =
    readableDatabase.query("notes", null, null, null, null, null, "timeStamp DESC, rowid DESC").use { row ->
      generateSequence {
        row.takeIf { it.moveToNext() }
          ?.run { Page(getString(0), getString(1), getString(2), getString(3), getString(4), note = getString(5)) }
      }.toList()
    }
}
