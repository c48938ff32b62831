@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.BottomNavigation
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import org.dortavik.kiwixmobile.core.main.BottomNavigationItems
import org.dortavik.kiwixmobile.language.composables.LanguageListItem

// The main screen's drawer functions in their compiled form; each body is in core.main.
object MainScreenFunctions {
  fun DrawerGroup_RPmYEkk(items: List<*>, dividerColor: Long, composer: Composer, changed: Int) {
    composer.restartable(-1951279361, ItemListRestartLambda(items, dividerColor, changed, 1).asRestart()) { org.dortavik.kiwixmobile.core.main.DrawerGroup(items.map { it as DrawerMenuItem }, dividerColor) }
  }

  fun HeaderText(item: LanguageListItem.HeaderItem, modifier: Modifier, composer: Composer, changed: Int) {
    composer.restartable(-1843473525, TwoCaptureLambda(item, modifier, 29).asRestart()) {
      Text(
        stringResource(item.title),
        modifier.padding(16.dp, 8.dp),
        MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
      )
    }
  }

  fun BottomNavigationBar(controller: NavHostController, bottomNavigation: BottomNavigationItems, entry: NavBackStackEntry, composer: Composer, changed: Int) {
    composer.restartable(1460195563, ThreeCaptureLambda(controller, bottomNavigation, entry, 17).asRestart()) { BottomNavigation(controller, bottomNavigation, entry) }
  }
}
