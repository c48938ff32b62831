@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.compat.bridge

// Help item functions in their compiled form; each body is in HelpScreen.kt.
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
}
