package org.dortavik.kiwixmobile.core.page

// Content type of the rows of a lazy list built from items: all rows share one type.
class PageListContentTypeLambda(private val items: List<*>, private val classId: Byte) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = null
}
