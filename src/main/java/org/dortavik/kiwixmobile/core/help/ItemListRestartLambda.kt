/*
 * Re-invokes a composable with the captured items and divider color, using the recomposing
 * composer and flags recomputed by updateChangedFlags. classId 0 goes to HelpItemList_RPmYEkk and
 * every other value to DrawerGroup_RPmYEkk.
 */
package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.ComposerImpl

// Recomposes the help item list (variant 0) or the drawer group.
class ItemListRestartLambda(
  private val items: List<*>,
  private val dividerColor: Long,
  private val changed: Int,
  private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

  override fun invoke(arg0: Any?, arg1: Any?): Any? {
    val composer = arg0 as ComposerImpl
    when (classId.toInt()) {
      0 -> {
        HelpScreenFunctions.HelpItemList_RPmYEkk(
          items as ArrayList<*>,
          dividerColor,
          composer,
          updateChangedFlags(changed or 1),
        )
      }
      else -> {
        MainScreenFunctions.DrawerGroup_RPmYEkk(
          items,
          dividerColor,
          composer,
          updateChangedFlags(changed or 1),
        )
      }
    }
    return Unit
  }
}
