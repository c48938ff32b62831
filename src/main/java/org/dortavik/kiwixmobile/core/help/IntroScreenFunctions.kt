@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.intro.Indicators

// The intro's functions in their compiled form; each body is in the intro package.
object IntroScreenFunctions {
  fun IndicatorColumn(state: PagerState, onNext: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(1556416393, TwoCaptureLambda(onNext, state, 28).asRestart()) { Indicators(state, onNext) }
  }
}
