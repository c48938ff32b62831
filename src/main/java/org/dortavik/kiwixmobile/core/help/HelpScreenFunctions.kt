@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.page.PageRoute
import org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel
import org.dortavik.kiwixmobile.localFileTransfer.DeviceHeader
import org.dortavik.kiwixmobile.localFileTransfer.FilesSection
import org.dortavik.kiwixmobile.standalone.R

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
    composer.restartable(1510281127, ItemListRestartLambda(items, dividerColor, changed, 0).asRestart()) { HelpItemList(items, dividerColor) }
  }

  fun SendReportRow(onReport: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(-336207853, { composer1, _ ->
      SendReportRow(onReport, composer1, updateChangedFlags(changed or 1))
    }) { ReportRow(onReport) }
  }

  fun DetailsIncludedItem_RPmYEkk(detail: Int, dividerColor: Long, composer: Composer, changed: Int) {
    composer.restartable(715648373, { composer1, _ ->
      DetailsIncludedItem_RPmYEkk(detail, dividerColor, composer1, updateChangedFlags(changed or 1))
    }) { DetailsIncludedItem(detail, dividerColor) }
  }

  fun YourDeviceHeader(name: String, context: Context, deviceStates: SnapshotStateMap<*, *>, composer: Composer, changed: Int) {
    composer.restartable(-1023181830, ThreeCaptureLambda(name, context, deviceStates, 15).asRestart()) { DeviceHeader(name, context, deviceStates) }
  }

  fun TransferFilesSection(files: List<*>, context: Context, progress: SnapshotStateMap<*, *>, composer: Composer, changed: Int) {
    composer.restartable(1464155931, ThreeCaptureLambda(files, context, progress, 16).asRestart()) { FilesSection(files, context, progress) }
  }

  fun NotesScreenRoute(onBack: Function0<Unit>, model: NotesViewModel, composer: Composer, changed: Int) {
    composer.restartable(1228468409, TwoCaptureLambda(onBack, model, 15).asRestart()) { PageRoute(R.string.notes, R.string.no_notes, R.string.delete_all_notes, onBack, model) }
  }
}
