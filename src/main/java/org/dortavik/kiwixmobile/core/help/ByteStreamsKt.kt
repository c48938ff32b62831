@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.compat.bridge

// Help item and side effect functions in their compiled form; each body is in HelpScreen.kt.
object ByteStreamsKt {
  fun HelpScreenItem(modifier: Modifier?, item: HelpScreenItemDataClass, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1437164393)
    c.bridge { HelpItem(modifier ?: Modifier, item) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      HelpScreenItem(modifier, item, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }

  fun HelpItemDescription(context: Context, description: String, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1307521734)
    c.bridge { HelpDescription(context, description) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      HelpItemDescription(context, description, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }

  fun CollectSideEffectWithActivity(
    flow: Flow<*>,
    handler: Function2<Any?, Any?, Any?>,
    composer: Composer,
    changed: Int,
  ) {
    val c = composer.startRestartGroup(-1976353530)
    c.bridge {
      val activity = LocalContext.current
      LaunchedEffect(flow) { flow.collect { handler(it, activity) } }
    }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      CollectSideEffectWithActivity(flow, handler, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }
}
