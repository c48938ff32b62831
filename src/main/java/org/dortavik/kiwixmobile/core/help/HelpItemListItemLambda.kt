/*
 * Renders one lazy list row for a given index. It is called with the item scope, the index, the
 * composer and the changed flags. It first fills in the change bits for the scope and the index
 * when the caller left them unset, then runs the row only if shouldExecute agrees. classId picks
 * whether items hold help entries or plain numbers.
 */
package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import org.dortavik.kiwixmobile.core.compat.DividerKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.internal.Lambda
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.core.compat.end
import org.dortavik.kiwixmobile.core.compat.shouldExecute

// Content of one lazy list row: a help item with divider (variant 0) or a details-included row.
class HelpItemListItemLambda(
  private val items: List<*>,
  private val dividerColor: Long,
  private val classId: Byte,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

  override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?): Any? {
    val scope = arg0 as LazyItemScopeImpl
    val index = (arg1 as Number).toInt()
    val composer = arg2 as ComposerImpl
    val changed = (arg3 as Number).toInt()
    // With flags 0 and the same scope as last time this gives 2; a changed scope gives 4.
    val scopeDirty = if ((changed and 6) == 0) {
      changed or if (composer.changed(scope)) 4 else 2
    } else {
      changed
    }
    // The index uses its own bits: an unchanged index adds 16, so an unchanged scope and index
    // give 2 or 16, which is 18.
    val dirty = if ((changed and 48) == 0) {
      scopeDirty or if (composer.changed(index)) 32 else 16
    } else {
      scopeDirty
    }
    if (composer.shouldExecute(1 and dirty, (dirty and 147) != 146)) {
      when (classId.toInt()) {
        0 -> {
          // Variant 0 needs an ArrayList of HelpScreenItemDataClass; another element type throws
          // ClassCastException.
          val item = (items as ArrayList<*>)[index] as HelpScreenItemDataClass
          // Each variant opens a replace group with its own key, keeping the two row layouts in
          // separate groups.
          composer.startReplaceGroup(126128619)
          HelpScreenFunctions.HelpScreenItem(
            null,
            item,
            composer,
            0,
          )
          // Each help item is followed by its own divider in dividerColor.
          DividerKt.HorizontalDivider_9IZ8Weo(
            null,
            ComposeDimens.HELP_SCREEN_DIVIDER_HEIGHT,
            dividerColor,
            composer,
            0,
            1,
          )
          composer.end(false)
        }
        else -> {
          // Other variants read the element as a Number and pass its int value along with
          // dividerColor.
          val value = (items[index] as Number).toInt()
          composer.startReplaceGroup(886525761)
          HelpScreenFunctions.DetailsIncludedItem_RPmYEkk(
            value,
            dividerColor,
            composer,
            0,
          )
          composer.end(false)
        }
      }
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
