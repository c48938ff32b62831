/*
 * Compiled-form wrappers for the language list's checkbox and header, each routed through
 * composer.restartable under its own key.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.language.composables.LanguageListItem

// The language list's row parts in their compiled form.
object LanguageScreenFunctions {
  /** The check box of a language: checking it calls [onSelect], clearing it [onDeselect]. */
  fun SelectedLanguageLeading(
    item: LanguageListItem.LanguageItem,
    onSelect: Function1<Any?, Unit>,
    onDeselect: Function1<Any?, Unit>,
    composer: Composer,
    changed: Int,
  ) {
    // The callbacks receive the item, not the new checked value. The restart goes through
    // ThreeCaptureLambda variant 13, which re-calls this with updateChangedFlags(9).
    composer.restartable(-1406640011, ThreeCaptureLambda(item, onSelect, onDeselect, 13).asRestart()) { Checkbox(item.isSelected, { if (it) onSelect(item) else onDeselect(item) }) }
  }

  fun HeaderText(item: LanguageListItem.HeaderItem, modifier: Modifier, composer: Composer, changed: Int) {
    composer.restartable(-1843473525, TwoCaptureLambda(item, modifier, 29).asRestart()) {
      // item.title is a string resource id. The third positional argument is the text color,
      // primary, and the text has 16 dp horizontal and 8 dp vertical padding.
      Text(
        stringResource(item.title),
        modifier.padding(16.dp, 8.dp),
        MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
      )
    }
  }
}
