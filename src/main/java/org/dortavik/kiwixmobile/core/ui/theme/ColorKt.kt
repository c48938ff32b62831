package org.dortavik.kiwixmobile.core.ui.theme

import androidx.compose.ui.graphics.Color

// The theme's colours as the compiled-form files read them, packed.
object ColorKt {
  val White = Color.White.value.toLong()
}
