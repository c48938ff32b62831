/*
 * Registers items on a LazyListIntervalContent, with HelpItemListItemLambda drawing every row.
 * classId 0 treats items as an ArrayList and supplies both a key lambda and a content-type lambda
 * built from that list. Any other variant passes no key, so rows are identified by their position.
 * The row renderer gets variant 0 or 1 to match, so it reads items the same way this class does.
 */
package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.ListIndexKeyLambda
import org.dortavik.kiwixmobile.core.compat.ListItemKeyLambda
import org.dortavik.kiwixmobile.core.page.PageListContentTypeLambda
import org.dortavik.kiwixmobile.core.compat.items

// Adds the given items to a lazy list, each drawn by HelpItemListItemLambda.
class HelpListItemsLambda(
  private val items: List<*>,
  private val dividerColor: Long,
  private val classId: Byte,
) : Function1<Any?, Any?> {

  override fun invoke(arg0: Any?): Any? {
    val content = arg0 as LazyListIntervalContent
    when (classId.toInt()) {
      0 -> {
        // Variant 0 requires an ArrayList; any other List makes this cast throw
        // ClassCastException.
        val list = items as ArrayList<*>
        val keySelector = ListItemKeyLambda(12.toByte())
        val size = list.size
        val key = ListIndexKeyLambda(
          keySelector,
          list,
          2.toByte(),
        )
        val contentType = PageListContentTypeLambda(list, 7.toByte())
        // The dividerColor reaches each row here, so every help item row draws its divider in the
        // same color.
        val itemContent = HelpItemListItemLambda(list, dividerColor, 0)
        content.items(
          size,
          key,
          contentType,
          ComposableLambdaImpl(
            -1091073711,
            true,
            itemContent,
          ),
        )
      }
      else -> {
        val size = items.size
        // Without a key, reordering items makes Compose match rows by index rather than by item.
        val contentType = PageListContentTypeLambda(items, 1)
        val itemContent = HelpItemListItemLambda(items, dividerColor, 1)
        content.items(
          size,
          null,
          contentType,
          ComposableLambdaImpl(
            -1091073711,
            true,
            itemContent,
          ),
        )
      }
    }
    return Unit
  }
}
