package org.dortavik.kiwixmobile.core.zim_manager.fileselect_view

import java.io.File
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook

sealed class BooksOnDiskListItem {
  // A ZIM file in the local library.
  data class BookOnDisk(val book: LibkiwixBook, val isSelected: Boolean = false) : BooksOnDiskListItem() {
    val file get() = File(book.path)
  }
}

enum class SelectionMode { NORMAL, MULTI }

// What the local library shows: its books and whether they are being selected.
data class FileSelectListState(
  val bookOnDiskListItems: List<BooksOnDiskListItem.BookOnDisk>,
  val selectionMode: SelectionMode = SelectionMode.NORMAL,
) {
  val selectedBooks get() = bookOnDiskListItems.filter { it.isSelected }
}
