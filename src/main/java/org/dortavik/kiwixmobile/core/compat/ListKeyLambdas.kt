/*
 * The lambda classes that give the lazy lists' rows their keys.
 */

package org.dortavik.kiwixmobile.core.compat

import org.dortavik.kiwixmobile.core.help.HelpScreenItemDataClass

// Key of one list element; id picks the element type.
class ListItemKeyLambda(private val id: Byte) : (Any?) -> Any {
  override fun invoke(item: Any?): Any = when (id.toInt()) {
    12 -> (item as HelpScreenItemDataClass).title
    else -> item.hashCode()
  }
}

// Key of the list row at an index: the selector applied to that element.
class ListIndexKeyLambda(
  private val selector: (Any?) -> Any,
  private val items: List<*>,
  private val id: Byte,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = selector(items[index])
}
