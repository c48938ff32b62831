package org.dortavik.kiwixmobile.core.utils

// Sizes shared by the screens, in dp.
object ComposeDimens {
  const val HELP_SCREEN_DIVIDER_HEIGHT = 1f
  const val EXTRA_SMALL_ROUND_SHAPE_SIZE = 4f
}
