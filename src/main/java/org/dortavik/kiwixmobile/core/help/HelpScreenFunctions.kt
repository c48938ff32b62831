/*
 * Wraps each help composable in composer.restartable with a fixed key, a restart callback and the
 * body from HelpScreen.kt. ThreeCaptureLambda variant 0 re-calls HelpScreen with fixed flags 385.
 * ItemListRestartLambda and the inline lambdas instead set the lowest bit of the incoming changed
 * before updateChangedFlags.
 */
@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable

// The help screen's functions in their compiled form; each body is in HelpScreen.kt.
object HelpScreenFunctions {
  fun HelpScreenRoute(onBack: Function0<Unit>, model: HelpViewModel, composer: Composer, changed: Int) {
    composer.restartable(1838526306, TwoCaptureLambda(onBack, model, 0).asRestart()) { HelpRoute(onBack, model) }
  }

  fun HelpScreen(
    items: ArrayList<*>,
    onReport: Function0<Unit>,
    navigationIcon: ComposableLambdaImpl,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(-1597227350, ThreeCaptureLambda(items, onReport, navigationIcon, 0).asRestart()) { HelpScreenContent(items, onReport, navigationIcon) }
  }

  fun HelpItemList_RPmYEkk(items: ArrayList<*>, dividerColor: Long, composer: Composer, changed: Int) {
    // ItemListRestartLambda variant 0 keeps changed, so its restart re-calls this wrapper with
    // changed or 1.
    composer.restartable(1510281127, ItemListRestartLambda(items, dividerColor, changed, 0).asRestart()) { HelpItemList(items, dividerColor) }
  }

  fun SendReportRow(onReport: Function0<Unit>, composer: Composer, changed: Int) {
    // Re-enters with the recomposing composer; the lambda's second argument is ignored.
    composer.restartable(-336207853, { composer1, _ ->
      SendReportRow(onReport, composer1, updateChangedFlags(changed or 1))
    }) { ReportRow(onReport) }
  }

  fun DetailsIncludedItem_RPmYEkk(detail: Int, dividerColor: Long, composer: Composer, changed: Int) {
    composer.restartable(715648373, { composer1, _ ->
      DetailsIncludedItem_RPmYEkk(detail, dividerColor, composer1, updateChangedFlags(changed or 1))
    }) { DetailsIncludedItem(detail, dividerColor) }
  }

  fun HelpScreenItem(modifier: Modifier?, item: HelpScreenItemDataClass, composer: Composer, changed: Int) {
    // A null modifier becomes the empty Modifier, for both the restart capture and the body.
    composer.restartable(-1437164393, TwoCaptureLambda(modifier ?: Modifier, item, 2).asRestart()) { HelpItem(modifier ?: Modifier, item) }
  }

  fun HelpItemDescription(context: Context, description: String, composer: Composer, changed: Int) {
    composer.restartable(1307521734, TwoCaptureLambda(context, description, 3).asRestart()) { HelpDescription(context, description) }
  }
}
