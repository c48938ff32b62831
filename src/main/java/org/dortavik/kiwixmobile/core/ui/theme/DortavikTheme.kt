package org.dortavik.kiwixmobile.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

// The app's Material theme, light or dark as the system or the app's theme setting is, in the
// font of the app's language where one is needed.
@Composable
fun DortavikTheme(fontFamily: FontFamily? = null, content: @Composable () -> Unit) {
  MaterialTheme(
    colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(),
    typography = Typography().run {
      if (fontFamily == null) return@run this
      fun TextStyle.font() = copy(fontFamily = fontFamily)
      Typography(
        displayLarge.font(), displayMedium.font(), displaySmall.font(), headlineLarge.font(), headlineMedium.font(),
        headlineSmall.font(), titleLarge.font(), titleMedium.font(), titleSmall.font(), bodyLarge.font(),
        bodyMedium.font(), bodySmall.font(), labelLarge.font(), labelMedium.font(), labelSmall.font(),
      )
    },
    content = content,
  )
}
