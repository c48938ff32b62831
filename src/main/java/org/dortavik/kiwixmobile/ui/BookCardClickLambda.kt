package org.dortavik.kiwixmobile.ui

import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode

// A tap (scope 0) or long press (scope 1) on a book card: while selecting it selects the book.
class BookCardClickLambda(
  val mode: SelectionMode,
  val onSelect: (BookOnDisk) -> Unit,
  val disk: BookOnDisk,
  val onClick: (BookOnDisk) -> Unit,
  val scope: Int,
) : () -> Unit {
  override fun invoke() {
    if (mode == SelectionMode.MULTI) onSelect(disk) else onClick(disk)
  }
}
