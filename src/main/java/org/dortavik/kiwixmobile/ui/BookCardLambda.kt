/*
 * Builds one clickable library card for a book on disk. A tap and a long press each get their own
 * BookCardClickLambda action, and BookCardContentLambda supplies the card body; all three share the same
 * disk, selection mode and onSelect callback.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode

class BookCardLambda(
  val mode: SelectionMode,
  val onSelect: (BookOnDisk) -> Unit,
  val disk: BookOnDisk,
  val onClick: (BookOnDisk) -> Unit,
  val onLongClick: (BookOnDisk) -> Unit,
  val selected: Boolean,
  val position: Int
) {
  @Composable
  operator fun invoke() {
    // Scope 0 pairs this action with onClick. The long-press action below uses scope 1 and puts
    // onLongClick in the onClick slot.
    val onClickAction = BookCardClickLambda(
      mode = mode,
      onSelect = onSelect,
      disk = disk,
      onClick = onClick,
      scope = 0
    )
    val onLongClickAction = BookCardClickLambda(
      mode = mode,
      onSelect = onSelect,
      disk = disk,
      onClick = onLongClick,
      scope = 1
    )
    // The test tag lets UI tests find each book card, and selected is passed to both the card and
    // its content so they agree on the selection state.
    LibraryCard(
      modifier = Modifier.combinedClickable(onClick = onClickAction, onLongClick = onLongClickAction)
        .testTag(
          "bookItemTestingTag"
        ), selected = selected,
      content = BookCardContentLambda(
        disk = disk,
        position = position,
        selected = selected,
        onSelect = onSelect
      )
    )
  }
}
