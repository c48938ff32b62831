package org.dortavik.kiwixmobile.core.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The searches made in each book, in a framework SQLite table; a search made again moves to the top.
class RecentSearchDao(context: Context) : SQLiteOpenHelper(context, "recent_searches.db", null, 1) {
  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE recent_search (zimId TEXT, searchTerm TEXT)")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

  fun saveSearch(zimId: String, searchTerm: String) {
    deleteSearch(zimId, searchTerm)
    writableDatabase.insert("recent_search", null, ContentValues().apply {
      put("zimId", zimId)
      put("searchTerm", searchTerm)
    })
  }

  fun deleteSearch(zimId: String, searchTerm: String) {
    writableDatabase.delete("recent_search", "zimId = ? AND searchTerm = ?", arrayOf(zimId, searchTerm))
  }

  /** The book's searches, the latest first. */
  fun recentSearches(zimId: String): List<String> =
    readableDatabase.query("recent_search", arrayOf("searchTerm"), "zimId = ?", arrayOf(zimId), null, null, "rowid DESC").use { row ->
      generateSequence { row.takeIf { it.moveToNext() }?.getString(0) }.toList()
    }
}
