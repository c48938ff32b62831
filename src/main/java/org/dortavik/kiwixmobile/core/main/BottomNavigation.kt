package org.dortavik.kiwixmobile.core.main

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/** The bottom navigation's items. */
class BottomNavigationItems(val items: List<BottomNavigationItem>)

// One main destination on the bottom navigation bar.
data class BottomNavigationItem(val route: String, val title: Int, val icon: ImageVector, val testingTag: String)

/** Goes to a main destination as the bar does, so that at most one entry stands above the start. */
fun NavHostController.navigateToMainDestination(route: String) = navigate(route) {
  popUpTo(graph.findStartDestination().id) { saveState = true }
  launchSingleTop = true
  restoreState = true
}

@Composable
internal fun BottomNavigation(controller: NavHostController, bottomNavigation: BottomNavigationItems, entry: NavBackStackEntry) {
  NavigationBar {
    bottomNavigation.items.forEach { item ->
      NavigationBarItem(
        selected = entry.destination.route == item.route,
        onClick = { controller.navigateToMainDestination(item.route) },
        icon = { Icon(item.icon, null) },
        label = { Text(stringResource(item.title)) },
        modifier = Modifier.testTag(item.testingTag),
      )
    }
  }
}
