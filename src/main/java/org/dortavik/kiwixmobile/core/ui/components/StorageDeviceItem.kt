/*
 * Renders one selectable storage row: an internal or external label, free and total space, and a
 * bar of used space. Tapping the row or its radio button hands the device to onClick. The row
 * never writes the selection; its check follows the stored position compared with index, so list
 * order must match the stored positions.
 */
package org.dortavik.kiwixmobile.core.ui.components

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import eu.mhutti1.utils.storage.StorageDevice
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.standalone.R

// One storage to choose: its name, free and total space; the chosen one (kept in settings) is checked.
@Composable
fun StorageDeviceItem(
  index: Int,
  device: StorageDevice,
  showRadioButton: Boolean,
  onClick: (StorageDevice) -> Unit,
  storageCalculator: MainRepositoryActions,
  dortavikDataStore: DortavikDataStore,
) {
  // Until the store's first value arrives this reads 0, so the first row shows as checked for a
  // moment.
  val position by dortavikDataStore.selectedStoragePosition.collectAsState(0)
  val context = LocalContext.current
  // Both sizes are byte counts, recomputed on every recomposition.
  val free = storageCalculator.calculateAvailableSpace(device.file)
  val total = storageCalculator.calculateTotalSpace(device.file)
  Row(
    Modifier.fillMaxWidth().clickable { onClick(device) }.padding(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (showRadioButton) RadioButton(selected = position == index, onClick = { onClick(device) })
    Column(Modifier.padding(start = 8.dp)) {
      Text(stringResource(if (device.isInternal) R.string.internal_storage else R.string.external_storage))
      ComponentFunctions.StorageSpaceRow(
        stringResource(R.string.pref_free_storage, Formatter.formatShortFileSize(context, free)),
        Formatter.formatShortFileSize(context, total),
        currentComposer,
        0,
      )
      // Progress is the used fraction: 2 GB free of 8 GB gives 1 - 0.25 = 0.75, and a total of 0
      // shows an empty bar instead of dividing by zero.
      LinearProgressIndicator(
        progress = { if (total > 0) 1f - free.toFloat() / total else 0f },
        modifier = Modifier.fillMaxWidth(),
      )
    }
  }
}

/**
 * Free text sits at the start and total at the end; the weighted Spacer takes all the width left
 * between them.
 */
@Composable
internal fun StorageSpace(freeSpace: String, totalSpace: String) {
  Row(Modifier.fillMaxWidth()) {
    Text(freeSpace)
    Spacer(Modifier.weight(1f))
    Text(totalSpace)
  }
}
