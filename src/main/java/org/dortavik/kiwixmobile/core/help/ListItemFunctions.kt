@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.page.PageRow
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.language.composables.LanguageListItem

// List item functions in their compiled form.
object ListItemFunctions {
  /** The check box of a language: checking it calls [onSelect], clearing it [onDeselect]. */
  fun SelectedLanguageLeading(
    item: LanguageListItem.LanguageItem,
    onSelect: Function1<Any?, Unit>,
    onDeselect: Function1<Any?, Unit>,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(-1406640011, ThreeCaptureLambda(item, onSelect, onDeselect, 13).asRestart()) { Checkbox(item.isSelected, { if (it) onSelect(item) else onDeselect(item) }) }
  }

  /** A row of a page list: a tap calls [onClick], its delete button [onDelete]. */
  @Composable
  fun PageListItem(index: Int, page: Page, onClick: (Page) -> Unit, onDelete: (Page) -> Unit) {
    PageRow(index, page, onClick, onDelete)
  }
}
