/*
 * Calls BookContent again with the book, download list, filter flag, bookmark count, both
 * modifiers and content it captured, on the composer it is invoked with.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import org.dortavik.kiwixmobile.core.entity.LibkiwixBook

class BookContentRestartLambda(
  val book: LibkiwixBook,
  val downloadingBooks: List<LibkiwixBook>,
  val isFilterOn: Boolean,
  val bookMarkedSize: Int,
  val modifier: Modifier,
  val contentModifier: Modifier,
  val content: Function2<Modifier, Composer, Unit>,
  changed: Int,
  default: Int
) : Function2<ComposerImpl, Int, Unit> {
  val changed: Int = changed

  val default: Byte = default.toByte()

  override fun invoke(p1: ComposerImpl, p2: Int) {
    // The Int argument is never read; the stored change flags get bit 0 set before
    // updateChangedFlags, and the default mask is widened back from its Byte.
    BookContent(book,
        downloadingBooks,
        isFilterOn,
        bookMarkedSize,
        modifier,
        contentModifier,
        content,
        p1,
        updateChangedFlags(changed or 1),
        default.toInt())
  }
}
