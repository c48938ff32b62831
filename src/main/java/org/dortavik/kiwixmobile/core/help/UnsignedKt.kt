@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem

// The main screen's drawer functions in their compiled form; each body is in core.main.
object UnsignedKt {
  fun DrawerGroup_RPmYEkk(items: List<*>, dividerColor: Long, composer: Composer, changed: Int) {
    composer.restartable(-1951279361, HelpScreenLambda3(items, dividerColor, changed, 1).asRestart()) { org.dortavik.kiwixmobile.core.main.DrawerGroup(items.map { it as DrawerMenuItem }, dividerColor) }
  }
}
