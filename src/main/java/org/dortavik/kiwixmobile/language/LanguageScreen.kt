/*
 * Shows the language picker. It follows the view model's state and draws a list of header and
 * language rows, an error message or a loading indicator. Each tap on a language row goes back to
 * the view model as a select or a deselect. The view model stores the change, and the state it
 * then emits redraws the rows with their new selection.
 */
package org.dortavik.kiwixmobile.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.AppBarLambda
import org.dortavik.kiwixmobile.core.help.LanguageScreenFunctions
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.language.composables.LanguageListItem
import org.dortavik.kiwixmobile.language.viewmodel.LanguageViewModel
import org.dortavik.kiwixmobile.nav.destination.library.online.Loading
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.State

/** The select_language screen: the chosen languages, then the others; each row toggles its language. */
@Composable
fun LanguageRoute(onBack: () -> Unit, viewModel: LanguageViewModel) {
  val state by viewModel.state.collectAsState()
  val navigationIcon: @Composable () -> Unit = { NavigationIcon(onBack) }
  // Both callbacks take Any? and cast, because they are also handed to SelectedLanguageLeading.
  // Anything other than a LanguageItem passed to them throws ClassCastException.
  val select = { item: Any? -> viewModel.select(item as LanguageListItem.LanguageItem) }
  val deselect = { item: Any? -> viewModel.deselect(item as LanguageListItem.LanguageItem) }
  Scaffold(topBar = { Content(1725003434, AppBarLambda(navigationIcon as ComposableLambdaImpl, 3)) }) { padding ->
    when (val current = state) {
      is State.Content -> LazyColumn(Modifier.padding(padding)) {
        // A tap anywhere on a language row flips its choice: a selected row is deselected, and an
        // unselected row is selected.
        items(current.items) { item ->
          when (item) {
            is LanguageListItem.HeaderItem -> LanguageScreenFunctions.HeaderText(item, Modifier, currentComposer, 0)
            is LanguageListItem.LanguageItem -> Row(
              Modifier.fillMaxWidth().clickable { if (item.isSelected) deselect(item) else select(item) }.padding(8.dp),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              LanguageScreenFunctions.SelectedLanguageLeading(item, select, deselect, currentComposer, 0)
              // Shows the title with its count, so a title English with count 1200 reads English
              // (1200).
              Text("${item.language.title} (${item.language.count})")
            }
          }
        }
      }
      is State.Error -> Text(stringResource(current.message), Modifier.padding(padding).padding(16.dp))
      State.Loading -> Loading()
    }
  }
}
