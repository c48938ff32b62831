package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.ComposerImpl
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk

// Content of a book's library card, called by the card with its column scope, composer and flags.
class BookCardContentLambda(
  val disk: BookOnDisk,
  val position: Int,
  val selected: Boolean,
  val onSelect: (BookOnDisk) -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(scope: Any?, p2: Any?, p3: Any?): Any? {
    val composer = p2 as ComposerImpl
    val flags = p3 as Int
    if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
      composer.bridge { BookCardContent(disk, position, selected, onSelect) }
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
