/*
 * Collects a screen's side-effect flow and hands each value, with the current context, to a
 * handler.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable

// The collecting of a screen's side effects in its compiled form.
object SideEffectFunctions {
  fun CollectSideEffectWithActivity(
    flow: Flow<*>,
    handler: Function2<Any?, Any?, Any?>,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(-1976353530, TwoCaptureLambda(flow, handler, 1).asRestart()) {
      val activity = LocalContext.current
      // Keyed on flow only, so collection restarts when the flow instance changes. The handler and
      // context captured at launch stay in use until then.
      LaunchedEffect(flow) { flow.collect { handler(it, activity) } }
    }
  }
}
