@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.search

import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.search.viewmodel.Action
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel

// The search screen's functions in their compiled form; each body is in SearchRoute.kt.
object SearchScreenKt {
  fun SpellingCorrectionSuggestions(suggestions: List<*>, onClick: (String) -> Unit, composer: Composer, changed: Int) {
    composer.restartable(-1875262130, TwoCaptureLambda(suggestions, onClick, 17).asRestart()) { Suggestions(suggestions.map { it as String }, onClick) }
  }
}

// The search view's clear button: the query empties, so the recent searches show.
class ClearSearchLambda(private val model: SearchViewModel, private val id: Int) : () -> Unit {
  override fun invoke() {
    model.actions.tryEmit(Action.Filter(""))
  }
}

// The search view's text callbacks: 1 searches the changed text, 2 opens the first result of the submitted one.
class SearchTextLambda(private val model: SearchViewModel, private val id: Int) : (String) -> Unit {
  override fun invoke(text: String) {
    model.actions.tryEmit(if (id == 1) Action.Filter(text) else Action.OnKeyboardSubmitButtonClick(text))
  }
}
