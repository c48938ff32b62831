/*
 * Stores visited pages in the SQLite database history.db, keeping at most one row for each zimId
 * and pageUrl pair by deleting before each insert. Reads return every row newest first, built into
 * HistoryItem by column position, which must match the CREATE TABLE order.
 */
package org.dortavik.kiwixmobile.core.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The pages visited, in a framework SQLite table; a page visited again moves to the top.
class HistoryDao(context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {
  /**
   * There is no key or unique constraint, so a single row per page depends only on saveHistory
   * deleting first.
   */
  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL(
      "CREATE TABLE history (zimId TEXT, zimName TEXT, zimFilePath TEXT, pageUrl TEXT, pageTitle TEXT, timeStamp INTEGER)",
    )
  }

  /**
   * The schema is at version 1, so an upgrade has nothing to do.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

  fun saveHistory(item: HistoryItem) {
    writableDatabase.run {
      // The delete runs before the insert, so a page visited again gets a new row with a higher
      // rowid and the new timestamp, and moves to the top.
      delete("history", "zimId = ? AND pageUrl = ?", arrayOf(item.zimId, item.pageUrl))
      insert(
        "history",
        null,
        ContentValues().apply {
          put("zimId", item.zimId)
          put("zimName", item.zimName)
          put("zimFilePath", item.zimFilePath)
          put("pageUrl", item.pageUrl)
          put("pageTitle", item.pageTitle)
          put("timeStamp", item.timeStamp)
        },
      )
    }
  }

  fun deleteHistory(zimId: String, pageUrl: String) {
    writableDatabase.delete("history", "zimId = ? AND pageUrl = ?", arrayOf(zimId, pageUrl))
  }

  /** The pages visited, the latest first. */
  fun historyItems(): List<HistoryItem> =
    readableDatabase.query("history", null, null, null, null, null, "timeStamp DESC, rowid DESC").use { row ->
      generateSequence {
        // The sequence stops at the first null, which comes when moveToNext returns false; the
        // null projection selects columns in table order, so index 0 is zimId and index 5 is
        // timeStamp.
        row.takeIf { it.moveToNext() }
          ?.run { HistoryItem(getString(0), getString(1), getString(2), getString(3), getString(4), getLong(5)) }
      }.toList()
    }
}

/**
 * One row of the history table, with its fields in column order.
 */
data class HistoryItem(
  val zimId: String,
  val zimName: String,
  val zimFilePath: String,
  val pageUrl: String,
  val pageTitle: String,
  val timeStamp: Long,
)
