/*
 * Holds the arguments for one BookDescription call and passes them unchanged, in the same order,
 * when invoked.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

class BookDescriptionLambda(
  val text: String,
  val maxLines: Int,
  val style: TextStyle,
  val extra: Long,
  val mode: Byte
) {
  @Composable
  operator fun invoke() {
    BookDescription(
      text, maxLines, style, extra, mode
    )
  }
}
