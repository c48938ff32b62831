/*
 * Routes the main screen's drawer group, bottom navigation bar and font change through
 * composer.restartable, each with a fixed key and a restart callback.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.BottomNavigation
import org.dortavik.kiwixmobile.core.main.BottomNavigationItems
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.settings.ChangeFont

// The main screen's drawer, bottom navigation and font in their compiled form; each body is in
// core.main or the settings package.
object MainScreenFunctions {
  fun DrawerGroup_RPmYEkk(items: List<*>, dividerColor: Long, composer: Composer, changed: Int) {
    // ItemListRestartLambda classId 1 takes the else branch and re-calls this with changed or 1.
    // Each element is cast to DrawerMenuItem when the body runs, so items must hold only
    // DrawerMenuItem values, and a new list is mapped on every run.
    composer.restartable(-1951279361, ItemListRestartLambda(items, dividerColor, changed, 1).asRestart()) { org.dortavik.kiwixmobile.core.main.DrawerGroup(items.map { it as DrawerMenuItem }, dividerColor) }
  }

  fun BottomNavigationBar(controller: NavHostController, bottomNavigation: BottomNavigationItems, entry: NavBackStackEntry, composer: Composer, changed: Int) {
    // ThreeCaptureLambda variant 17 restarts this with the same controller, items and entry and
    // updateChangedFlags(1).
    composer.restartable(1460195563, ThreeCaptureLambda(controller, bottomNavigation, entry, 17).asRestart()) { BottomNavigation(controller, bottomNavigation, entry) }
  }

  fun ChangeFontAccordingToLanguage(activity: CoreMainActivity, dortavikDataStore: DortavikDataStore, composer: Composer, changed: Int) {
    composer.restartable(-477441236, TwoCaptureLambda(activity, dortavikDataStore, 21).asRestart()) { ChangeFont(activity, dortavikDataStore) }
  }
}
