/*
 * Draws one drawer group: a navigation item per DrawerMenuItem, none marked selected, then a
 * divider.
 */
package org.dortavik.kiwixmobile.core.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.color

// One entry of the main screen's drawer.
data class DrawerMenuItem(
  val title: Int,
  val icon: ImageVector,
  val testingTag: String,
  val onClick: () -> Unit,
)

@Composable
internal fun DrawerGroup(items: List<DrawerMenuItem>, dividerColor: Long) {
  /**
   * Items keep list order; an empty list draws only the divider.
   */
  items.forEach { item ->
    NavigationDrawerItem(
      label = { Text(stringResource(item.title)) },
      icon = { Icon(item.icon, contentDescription = null) },
      selected = false,
      onClick = item.onClick,
      modifier = Modifier.padding(horizontal = 12.dp).testTag(item.testingTag),
    )
  }
  /**
   * dividerColor arrives as a Long from the main screen and color turns it back into the divider's
   * colour.
   */
  HorizontalDivider(Modifier.padding(vertical = 8.dp), color = color(dividerColor))
}
