@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.asRestart
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.reader.NavigationHistoryDialogContent
import org.dortavik.kiwixmobile.core.main.reader.NavigationHistoryItems
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferScreen
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel

// Help item and side effect functions in their compiled form; each body is in HelpScreen.kt.
object HelpItemFunctions {
  fun HelpScreenItem(modifier: Modifier?, item: HelpScreenItemDataClass, composer: Composer, changed: Int) {
    composer.restartable(-1437164393, TwoCaptureLambda(modifier ?: Modifier, item, 2).asRestart()) { HelpItem(modifier ?: Modifier, item) }
  }

  fun HelpItemDescription(context: Context, description: String, composer: Composer, changed: Int) {
    composer.restartable(1307521734, TwoCaptureLambda(context, description, 3).asRestart()) { HelpDescription(context, description) }
  }

  fun CollectSideEffectWithActivity(
    flow: Flow<*>,
    handler: Function2<Any?, Any?, Any?>,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(-1976353530, TwoCaptureLambda(flow, handler, 1).asRestart()) {
      val activity = LocalContext.current
      LaunchedEffect(flow) { flow.collect { handler(it, activity) } }
    }
  }

  fun LocalFileTransferScreenRoute(
    model: LocalFileTransferViewModel,
    onBack: Function0<Unit>,
    files: List<*>,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(-1256843270, ThreeCaptureLambda(model, onBack, files, 14).asRestart()) { LocalFileTransferScreen(model, onBack, files) }
  }

  fun NavigationHistoryDialog(
    titleId: Int,
    items: ArrayList<*>,
    onItem: Function1<Any?, Unit>,
    onClear: Function0<Unit>,
    onDismiss: Function0<Unit>,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(1139052283, { composer1, _ ->
      NavigationHistoryDialog(titleId, items, onItem, onClear, onDismiss, composer1, updateChangedFlags(changed or 1))
    }) { NavigationHistoryDialogContent(titleId, items, onItem, onClear, onDismiss) }
  }

  fun NavigationHistoryList(items: ArrayList<*>, onItem: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(-1995421702, TwoCaptureLambda(items, onItem, 14).asRestart()) { NavigationHistoryItems(items, onItem) }
  }
}
