@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.page.PageRoute
import org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel
import org.dortavik.kiwixmobile.intro.Indicators
import org.dortavik.kiwixmobile.standalone.R

// The intro's functions in their compiled form; each body is in the intro package.
object IntroScreenFunctions {
  fun IndicatorColumn(state: PagerState, onNext: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(1556416393, TwoCaptureLambda(onNext, state, 28).asRestart()) { Indicators(state, onNext) }
  }

  fun HistoryScreenRoute(onBack: Function0<Unit>, model: HistoryViewModel, composer: Composer, changed: Int) {
    composer.restartable(-1960251338, TwoCaptureLambda(onBack, model, 13).asRestart()) { PageRoute(R.string.history, R.string.no_history, R.string.delete_all_history, onBack, model) }
  }
}
