/*
 * Draws the frame around a search field's text: a rounded row with the leading icon, then the
 * field, then a clear button. The decorator holds the current value, the colours and the clear
 * action, and Decoration places the inner text field it receives inside the weighted box.
 */
package org.dortavik.kiwixmobile.core.ui.components

import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.compat.slot
import org.dortavik.kiwixmobile.standalone.R

// The search field's frame: its icon, the placeholder while the field is empty, and a clear button.
class DortavikSearchViewDecorator(
  private val value: String,
  private val placeholder: String,
  private val placeholderColor: Color,
  private val containerColor: Color,
  private val leadingIcon: ImageVector,
  private val onClearClick: () -> Unit,
) {
  fun Decoration(innerTextField: Function2<*, *, *>, composer: Composer, changed: Int) {
    composer.restartable(-1519464290, TwoCaptureLambda(this, innerTextField, 25).asRestart()) {
      Row(
        Modifier.background(containerColor, RoundedCornerShape(24.dp)).heightIn(min = 48.dp).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Icon(leadingIcon, null)
        // The weight gives the text all the width left between the icon and the clear button, so
        // the button stays at the row's end.
        Box(Modifier.weight(1f).padding(horizontal = 8.dp)) {
          // The placeholder is drawn first, so the text field drawn after it in the same box lies
          // over it.
          if (value.isEmpty()) Text(placeholder, color = placeholderColor)
          innerTextField.slot()()
        }
        // The clear button shows only while there is text, and the placeholder only while there is
        // none, so the two never show together.
        if (value.isNotEmpty()) IconButton(onClearClick) { Icon(Icons.Default.Close, stringResource(R.string.clear)) }
      }
    }
  }
}
