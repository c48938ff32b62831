@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.search

import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.compat.Content
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import org.dortavik.kiwixmobile.ui.OneCaptureLambda
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.help.SideEffectFunctions
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.search.viewmodel.Action
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchListItem
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchScreenUiState
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.standalone.R

/** Opens the search screen over the open book, with [searchString] as its query. */
fun CoreMainActivity.openSearch(searchString: String) {
  val model = ViewModelProvider(this, (application as DortavikApp).viewModelFactory)[SearchViewModel::class.java]
  model.actions.tryEmit(Action.Filter(searchString))
  navigate(DortavikMainActivity.SEARCH_FRAGMENT)
}

@Composable
fun SearchRoute(activity: CoreMainActivity, model: SearchViewModel) {
  val state by model.uiState.collectAsState()
  DisposableEffect(model) {
    activity.onActivityResultHandler = OneCaptureLambda(7, model)
    onDispose { activity.onActivityResultHandler = null }
  }
  SideEffectFunctions.CollectSideEffectWithActivity(
    model.effects,
    { effect, context -> (effect as SideEffect).invokeWith(context as CoreMainActivity) },
    currentComposer,
    0,
  )
  Scaffold(
    topBar = {
      val navigationIcon: @Composable () -> Unit = { Content(-1106473429, TwoCaptureLambda(model, activity, 19)) }
      val searchBar: @Composable () -> Unit = { Content(1408346183, TwoCaptureLambda(state, model, 18)) }
      val voice = stringResource(R.string.voice_search)
      ComponentFunctions.DortavikAppBar(
        null,
        "",
        navigationIcon as ComposableLambdaImpl,
        listOf(ActionMenuItem(null, R.string.voice_search, { model.actions.tryEmit(Action.ReceivedPromptForSpeechInput) }, iconButtonText = voice)),
        null,
        searchBar as ComposableLambdaImpl,
        currentComposer,
        0,
        17,
      )
    },
  ) { padding ->
    LazyColumn(Modifier.padding(padding)) {
      if (state.spellingCorrectionSuggestions.isNotEmpty()) {
        item {
          SearchScreenKt.SpellingCorrectionSuggestions(state.spellingCorrectionSuggestions, SearchTextLambda(model, 1), currentComposer, 0)
        }
      }
      items(state.results) { item -> SearchRow(item, model) }
    }
  }
}

@Composable
private fun SearchRow(item: SearchListItem, model: SearchViewModel) {
  Row(
    Modifier.fillMaxWidth().clickable { model.actions.tryEmit(Action.ClickedSearchListItem(item)) }.padding(start = 16.dp).testTag("searchItem"),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(item.value, Modifier.weight(1f).padding(vertical = 12.dp))
    if (item.path == null) {
      IconButton({ model.actions.tryEmit(Action.ConfirmedDelete(item)) }) { Icon(Icons.Default.Delete, stringResource(R.string.delete)) }
    }
  }
}

@Composable
internal fun Suggestions(suggestions: List<String>, onClick: (String) -> Unit) {
  Column(Modifier.padding(16.dp, 8.dp)) {
    Text(stringResource(R.string.did_you_mean), style = MaterialTheme.typography.labelLarge)
    suggestions.forEach { TextButton({ onClick(it) }) { Text(it) } }
  }
}
