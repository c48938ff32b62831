package org.dortavik.kiwixmobile.core.utils

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Sizes shared by the screens: in dp, or as packed text units.
object ComposeDimens {
  const val HELP_SCREEN_DIVIDER_HEIGHT = 1f
  const val EXTRA_SMALL_ROUND_SHAPE_SIZE = 4f
  val DEFAULT_LETTER_SPACING = TextUnit.Unspecified.packedValue
  val DIALOG_BUTTON_TEXT_LETTER_SPACING = 0.5.sp.packedValue
  val DIALOG_BUTTONS_TEXT_SIZE = 14.sp.packedValue
  val SHOWCASE_VIEW_NEXT_BUTTON_TEXT_SIZE = 18.sp.packedValue
}
