@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.bridge

// The help screen's functions in their compiled form; each body is in HelpScreen.kt.
object ResultKt {
  fun HelpScreenRoute(onBack: Function0<Unit>, model: HelpViewModel, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1838526306)
    c.bridge { HelpRoute(onBack, model) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      HelpScreenRoute(onBack, model, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }

  fun HelpScreen(
    items: ArrayList<*>,
    onReport: Function0<Unit>,
    navigationIcon: ComposableLambdaImpl,
    composer: Composer,
    changed: Int,
  ) {
    val c = composer.startRestartGroup(-1597227350)
    c.bridge { HelpScreenContent(items, onReport, navigationIcon) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      HelpScreen(items, onReport, navigationIcon, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }

  fun HelpItemList_RPmYEkk(items: ArrayList<*>, dividerColor: Long, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1510281127)
    c.bridge { HelpItemList(items, dividerColor) }
    c.endRestartGroup()?.updateScope(HelpScreenLambda3(items, dividerColor, changed, 0).asRestart())
  }

  fun SendReportRow(onReport: Function0<Unit>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-336207853)
    c.bridge { ReportRow(onReport) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      SendReportRow(onReport, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }

  fun DetailsIncludedItem_RPmYEkk(detail: Int, dividerColor: Long, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(715648373)
    c.bridge { DetailsIncludedItem(detail, dividerColor) }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      DetailsIncludedItem_RPmYEkk(detail, dividerColor, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
  }
}
