/*
 * Renders one lazy list row for a given index. It is called with the item scope, the index, the
 * composer and the changed flags. It first fills in the change bits for the scope and the index
 * when the caller left them unset, then runs the row only if shouldExecute agrees. classId picks
 * whether items hold help entries or plain numbers.
 */
package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import org.dortavik.kiwixmobile.core.compat.CardKt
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
    val param3 = 6
    val obj = arg0 as LazyItemScopeImpl
    val index = (arg1 as Number).toInt()
    val c = arg2 as ComposerImpl
    val cValue3 = (arg3 as Number).toInt()
    // With flags 0 and the same scope as last time this gives 2; a changed scope gives 4.
    val cValue2 = if ((cValue3 and param3) == 0) {
      cValue3 or if (c.changed(obj)) 4 else 2
    } else {
      cValue3
    }
    // The index uses its own bits: an unchanged index adds 16, so an unchanged scope and index
    // give 2 or 16, which is 18.
    val finalCValueInt2 = if ((cValue3 and 48) == 0) {
      cValue2 or if (c.changed(index)) 32 else 16
    } else {
      cValue2
    }
    if (c.shouldExecute(1 and finalCValueInt2, (finalCValueInt2 and 147) != 146)) {
      when (classId.toInt()) {
        0 -> {
          // Variant 0 needs an ArrayList of HelpScreenItemDataClass; another element type throws
          // ClassCastException.
          val item = (items as ArrayList<*>)[index] as HelpScreenItemDataClass
          // Each variant opens a replace group with its own key, keeping the two row layouts in
          // separate groups.
          c.startReplaceGroup(126128619)
          HelpItemFunctions.HelpScreenItem(
            null,
            item,
            c,
            0,
          )
          // Each help item is followed by its own divider in dividerColor.
          CardKt.HorizontalDivider_9IZ8Weo(
            null,
            ComposeDimens.HELP_SCREEN_DIVIDER_HEIGHT,
            dividerColor,
            c,
            0,
            1,
          )
          c.end(false)
        }
        else -> {
          // Other variants read the element as a Number and pass its int value along with
          // dividerColor.
          val value = (items[index] as Number).toInt()
          c.startReplaceGroup(886525761)
          HelpScreenFunctions.DetailsIncludedItem_RPmYEkk(
            value,
            dividerColor,
            c,
            0,
          )
          c.end(false)
        }
      }
    } else {
      c.skipToGroupEnd()
    }
    return Unit
  }
}
