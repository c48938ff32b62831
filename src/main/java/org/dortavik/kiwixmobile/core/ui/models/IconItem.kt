/*
 * A sealed type for an action's icon; its one case holds an ImageVector.
 */
package org.dortavik.kiwixmobile.core.ui.models

import androidx.compose.ui.graphics.vector.ImageVector

sealed class IconItem {
  data class Vector(val imageVector: ImageVector) : IconItem()
}
