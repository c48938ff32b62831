/*
 * Forwards the local file transfer screen's header, file section and route into
 * composer.restartable. Each one has its own key and a ThreeCaptureLambda restart callback.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.localFileTransfer.DeviceHeader
import org.dortavik.kiwixmobile.localFileTransfer.FilesSection
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferScreen
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel

// The local file transfer screen's functions in their compiled form; each body is in the
// localFileTransfer package.
object LocalFileTransferFunctions {
  fun YourDeviceHeader(name: String, context: Context, deviceStates: SnapshotStateMap<*, *>, composer: Composer, changed: Int) {
    // The captures follow the order in which variant 15 casts them, with the name as String first;
    // its restart uses updateChangedFlags(385).
    composer.restartable(-1023181830, ThreeCaptureLambda(name, context, deviceStates, 15).asRestart()) { DeviceHeader(name, context, deviceStates) }
  }

  fun TransferFilesSection(files: List<*>, context: Context, progress: SnapshotStateMap<*, *>, composer: Composer, changed: Int) {
    // Variant 16 casts files, context and progress in this order and also restarts with flags 385.
    composer.restartable(1464155931, ThreeCaptureLambda(files, context, progress, 16).asRestart()) { FilesSection(files, context, progress) }
  }

  fun LocalFileTransferScreenRoute(
    model: LocalFileTransferViewModel,
    onBack: Function0<Unit>,
    files: List<*>,
    composer: Composer,
    changed: Int,
  ) {
    // Variant 14 re-calls this route with model, onBack and files, using updateChangedFlags(9).
    composer.restartable(-1256843270, ThreeCaptureLambda(model, onBack, files, 14).asRestart()) { LocalFileTransferScreen(model, onBack, files) }
  }
}
