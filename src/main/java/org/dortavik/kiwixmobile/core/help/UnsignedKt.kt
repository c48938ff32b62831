@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.main.BottomNavigation
import org.dortavik.kiwixmobile.core.main.MetadataRepo

// The main screen's drawer functions in their compiled form; each body is in core.main.
object UnsignedKt {
  fun DrawerGroup_RPmYEkk(items: List<*>, dividerColor: Long, composer: Composer, changed: Int) {
    composer.restartable(-1951279361, HelpScreenLambda3(items, dividerColor, changed, 1).asRestart()) { org.dortavik.kiwixmobile.core.main.DrawerGroup(items.map { it as DrawerMenuItem }, dividerColor) }
  }

  fun BottomNavigationBar(controller: NavHostController, repo: MetadataRepo, entry: NavBackStackEntry, composer: Composer, changed: Int) {
    composer.restartable(1460195563, { composer1, _ ->
      BottomNavigationBar(controller, repo, entry, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }) { BottomNavigation(controller, repo, entry) }
  }
}
