/*
 * Holds one book row's values so the row can be drawn later; invoke passes the stored index, disk,
 * callbacks and selection mode to BookItem unchanged.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.Composable
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode

class BookRowLambda(
  val index: Int,
  val disk: BookOnDisk,
  val onSelect: (BookOnDisk) -> Unit,
  val onClick: (BookOnDisk) -> Unit,
  val onLongClick: (BookOnDisk) -> Unit,
  val mode: SelectionMode
) {
  @Composable
  operator fun invoke() {
    BookItem(
      index = index,
      disk = disk, onSelect = onSelect, onClick = onClick, onLongClick = onLongClick, mode = mode
    )
  }
}
