@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.utils.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.compat.restartable

// The dialog host in its compiled form.
object AlertDialogShowerKt {
  fun DialogHost(shower: AlertDialogShower, composer: Composer, changed: Int) {
    composer.restartable(-1522420549, { composer1, _ ->
      DialogHost(shower, composer1, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }) { Host(shower) }
  }
}

@Composable
private fun Host(shower: AlertDialogShower) {
  val (dialog, listeners) = shower.dialogState ?: return
  fun button(text: Int, index: Int): @Composable () -> Unit = {
    TextButton(onClick = {
      shower.dismiss()
      listeners.getOrNull(index)?.invoke()
    }) { Text(stringResource(text)) }
  }
  AlertDialog(
    onDismissRequest = shower::dismiss,
    confirmButton = button(dialog.confirmButtonText, 0),
    dismissButton = button(dialog.dismissButtonText, 1),
    title = dialog.title?.let { { Text(stringResource(it)) } },
    text = { Text(stringResource(dialog.message)) },
  )
}
