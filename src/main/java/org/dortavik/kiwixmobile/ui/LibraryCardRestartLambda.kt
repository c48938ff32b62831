/*
 * Calls LibraryCard again with the modifier, selection flag and content it captured, on the
 * composer it is given. The Int argument is ignored, the stored flags get bit 0 set and go through
 * updateChangedFlags, and the default mask is passed on as stored.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

class LibraryCardRestartLambda(
  val modifier: Modifier,
  val isSelected: Boolean,
  val content: ComposableLambdaImpl,
  changed: Int,
  default: Int
) : Function2<ComposerImpl, Int, Unit> {
  val changed: Short = changed.toShort()

  val default: Byte = default.toByte()

  override fun invoke(p1: ComposerImpl, p2: Int) {
    LibraryCard(modifier,
        isSelected,
        content,
        p1,
        updateChangedFlags(changed.toInt() or 1),
        default.toInt())
  }
}
