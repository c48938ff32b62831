package org.dortavik.kiwixmobile.language

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.bridge

// Composable content that shows the text it was made with (a tooltip's text, for one).
class LanguageScreenTextLambda(private val text: String) : Function2<Any?, Any?, Any?> {
  override fun invoke(p0: Any?, p1: Any?): Any? = (p0 as Composer).bridge { Text(text) }
}
