package org.dortavik.kiwixmobile.core.utils

import androidx.compose.ui.unit.sp

// Sizes shared by the screens, in dp unless given in sp.
object ComposeDimens {
  const val HELP_SCREEN_DIVIDER_HEIGHT = 1f
  const val EXTRA_SMALL_ROUND_SHAPE_SIZE = 4f
  val SHOWCASE_VIEW_NEXT_BUTTON_TEXT_SIZE = 18.sp
}
