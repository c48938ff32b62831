/*
 * Turns an app bar IconItem into a remembered vector painter through composer.bridge; the item
 * must be an IconItem.Vector, as it is cast to that type.
 */
package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.ui.models.IconItem

object IconItemPainter {
  /** An app bar item's icon as a painter. */
  fun toPainter(item: IconItem, composer: Composer): Painter =
    composer.bridge { rememberVectorPainter((item as IconItem.Vector).imageVector) }
}
