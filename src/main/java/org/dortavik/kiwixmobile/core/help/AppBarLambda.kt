/*
 * Draws a screen's top app bar from the captured content, choosing the title string resource by
 * classId before handing both to DortavikAppBar. Compose supplies the composer and the changed flags
 * as the two untyped arguments.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.StringResources_androidKt
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.core.compat.shouldExecute

// App bar content of a screen; classId selects the title, variant 1 only runs the content.
class AppBarLambda(
  private val content: ComposableLambdaImpl,
  private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

  override fun invoke(arg0: Any?, arg1: Any?): Any? {
    val composer = arg0 as ComposerImpl
    val changed = arg1 as Int
    if (composer.shouldExecute(1 and changed, (3 and changed) != 2)) {
      if (classId.toInt() == 1) {
        // classId 1 renders content directly with flags 0 and no app bar around it.
        content.invoke(composer, 0)
      } else {
        ComponentFunctions.DortavikAppBar(
          null,
          StringResources_androidKt.stringResource(
            when (classId.toInt()) {
              0 -> { R.string.menu_help }
              2 -> { R.string.menu_settings }
              3 -> { R.string.select_language }
              4 -> { R.string.select_category }
              else -> { R.string.menu_wifi_hotspot }
            },
            composer,
          ),
          content,
          null,
          null,
          null,
          composer,
          0,
          57,
        )
      }
    } else {
      // When shouldExecute declines, the previously composed bar is kept as it is.
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
