/*
 * Draws the local transfer screen and wires it to its view model. It hands over the files to send,
 * starts peer discovery once the Wi-Fi Direct permissions are held, and shows this device, the
 * nearby peers and the files being moved. Device states and per-file progress come from observable
 * maps that the view model updates during a transfer, so the rows redraw as those values change. A
 * tap on a peer asks to connect to it; the transfer itself starts in the view model once a group
 * forms.
 */
package org.dortavik.kiwixmobile.localFileTransfer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import java.io.File
import org.dortavik.kiwixmobile.core.help.LocalFileTransferFunctions
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.standalone.R

/** The transfer screen: this device, the peers to pick, and the files with their progress. */
@Composable
internal fun LocalFileTransferScreen(model: LocalFileTransferViewModel, onBack: () -> Unit, files: List<*>) {
  val context = LocalContext.current
  // Runs again whenever the files list changes. Each entry must be a File, or the cast throws.
  LaunchedEffect(files) { model.setFilesToSend(files.map { it as File }) }
  // Wi-Fi Direct needs location before Android 13, and nearby devices (here with location) after.
  val permissions = listOfNotNull(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.NEARBY_WIFI_DEVICES.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU },
  ).toTypedArray()
  // Discovery starts only when every requested permission is granted; a denial leaves discovery
  // unstarted.
  val askPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
    if (it.values.all { granted -> granted }) model.discover()
  }
  LaunchedEffect(Unit) {
    // Runs once on entering the screen. With all permissions already held it discovers at once;
    // otherwise it asks, and the launcher's callback starts discovery.
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) model.discover()
    else askPermissions.launch(permissions)
  }
  val peers by model.peers.collectAsState()
  val device by model.thisDevice.collectAsState()
  val transferFiles by model.files.collectAsState()
  Scaffold(topBar = {
    val navigationIcon: @Composable () -> Unit = { NavigationIcon(onBack) }
    val search = ActionMenuItem(IconItem.Vector(Icons.Default.Search), R.string.search_devices, model::discover)
    ComponentFunctions.DortavikAppBar(
      null, stringResource(R.string.menu_local_file_transfer), navigationIcon as ComposableLambdaImpl, listOf(search),
      null, null, currentComposer, 0, 49,
    )
  }) { padding ->
    Column(Modifier.padding(padding).padding(16.dp)) {
      // The device name is empty until this device's details first arrive.
      LocalFileTransferFunctions.YourDeviceHeader(device?.deviceName.orEmpty(), context, model.deviceStates, currentComposer, 0)
      HorizontalDivider(Modifier.padding(vertical = 8.dp))
      Text(stringResource(R.string.nearby_devices), style = MaterialTheme.typography.titleMedium)
      // Each peer's status line is looked up in deviceStates by its device name, and a tap on the
      // peer's column asks to connect to it.
      peers.forEach { peer ->
        Column(Modifier.fillMaxWidth().clickable { model.connect(peer) }.padding(vertical = 8.dp)) {
          Text(peer.deviceName)
          Text(deviceState(context, model.deviceStates[peer.deviceName]), style = MaterialTheme.typography.bodySmall)
        }
      }
      HorizontalDivider(Modifier.padding(vertical = 8.dp))
      LocalFileTransferFunctions.TransferFilesSection(transferFiles, context, model.progress, currentComposer, 0)
    }
  }
}

/**
 * Shows this device's name and the state stored under that same name. A missing state shows as
 * empty text.
 */
@Composable
internal fun DeviceHeader(name: String, context: Context, deviceStates: SnapshotStateMap<*, *>) {
  Column {
    Text(context.getString(R.string.your_device), style = MaterialTheme.typography.labelMedium)
    Text(name, style = MaterialTheme.typography.titleLarge)
    Text(deviceState(context, deviceStates[name] as Int?), style = MaterialTheme.typography.bodyMedium)
  }
}

/** Each file with its size and the percent done ([progress] by name), or that it failed. */
@Composable
internal fun FilesSection(files: List<*>, context: Context, progress: SnapshotStateMap<*, *>) {
  Column {
    files.forEach {
      val file = it as FileItem
      // A file with no progress entry yet counts as 0 percent.
      val percent = progress[file.fileName] as Int? ?: 0
      val size = Formatter.formatShortFileSize(context, file.size)
      Row(Modifier.padding(vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
          Text(file.fileName)
          // Negative values are clamped to zero, so a FAILED file (-1) shows an empty bar. A value
          // of 45 percent fills 0.45 of the width.
          LinearProgressIndicator({ percent.coerceAtLeast(0) / 100f }, Modifier.fillMaxWidth().padding(top = 4.dp))
        }
        // A failed file shows the failure text. Any other file shows its size and percent, for
        // example 12 MB · 45 %.
        Text(
          if (percent == LocalFileTransferViewModel.FAILED) context.getString(R.string.transfer_failed) else "$size · $percent %",
          Modifier.padding(start = 8.dp),
        )
      }
    }
  }
}

/**
 * Uses the state as an index into the wifi_p2p_states string array. A null state, or an index past
 * the end of the array, gives an empty string.
 */
private fun deviceState(context: Context, state: Int?) =
  state?.let { context.resources.getStringArray(R.array.wifi_p2p_states).getOrNull(it) }.orEmpty()
