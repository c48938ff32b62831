/*
 * Holds a button as composable content typed as a Function2 of Composer and change mask. classId 8
 * draws NavigationIcon and any other id draws NextButton, both calling function when tapped.
 */
package org.dortavik.kiwixmobile.intro

import androidx.compose.runtime.ComposerImpl
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.ui.components.NextButton

// Content that runs function when tapped: a back button (variant 8) or the Next button.
class ButtonContentLambda(
  private val function: Function0<Unit>,
  private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p0: Any?, p1: Any?): Any? {
    val composer = p0 as ComposerImpl
    val changed = p1 as Int
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
      when (classId.toInt()) {
        8 -> composer.bridge { NavigationIcon(function) }
        else -> NextButton(function, composer, 0)
      }
    } else {
      // When skipped, skipToGroupEnd keeps what this group drew last time.
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
