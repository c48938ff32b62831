/*
 * A row is either a header holding a string resource id, or a language with its selected flag.
 */
package org.dortavik.kiwixmobile.language.composables

import org.dortavik.kiwixmobile.core.data.remote.LanguageEntry

// The rows of the select_language screen.
sealed class LanguageListItem {
  data class HeaderItem(val title: Int) : LanguageListItem()

  data class LanguageItem(val language: LanguageEntry, val isSelected: Boolean) : LanguageListItem()
}
