/*
 * Shows whatever dialog AlertDialogShower holds, and nothing while its state is null. Because Host
 * reads dialogState during composition, every show or dismiss redraws it. Both entry points take
 * an explicit Composer and change mask, so callers pass currentComposer and 0.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.utils.dialog

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.restartable

// The dialog host in its compiled form.
object AlertDialogShowerKt {
  fun DialogHost(shower: AlertDialogShower, composer: Composer, changed: Int) {
    // A restart calls DialogHost again with the same shower.
    composer.restartable(-1522420549, { composer1, _ ->
      DialogHost(shower, composer1, updateChangedFlags(changed or 1))
    }) { Host(shower) }
  }

  fun ShowDialogButtons(dialog: DortavikDialog, clickListeners: Array<Function0<Unit>>, shower: AlertDialogShower, composer: Composer, changed: Int) {
    composer.restartable(1830123645, ThreeCaptureLambda(dialog, clickListeners, shower, 12).asRestart()) { Buttons(dialog, clickListeners, shower) }
  }
}

@Composable
private fun Host(shower: AlertDialogShower) {
  val (dialog, listeners) = shower.dialogState ?: return
  // Back or an outside tap only clears the state; no listener runs.
  AlertDialog(
    onDismissRequest = shower::dismiss,
    confirmButton = { AlertDialogShowerKt.ShowDialogButtons(dialog, listeners.toTypedArray(), shower, currentComposer, 0) },
    title = dialog.title?.let { { Text(stringResource(it)) } },
    text = { Text(stringResource(dialog.message)) },
  )
}

/** The dialog's dismiss and confirm buttons; each closes the dialog and runs its listener. */
@Composable
private fun Buttons(dialog: DortavikDialog, clickListeners: Array<Function0<Unit>>, shower: AlertDialogShower) {
  // Dismiss uses listener 1 and confirm uses listener 0, so the call is show(dialog, onConfirm,
  // onDismiss); show(DeleteZims, onDelete) leaves Cancel just closing. Dismissing first lets a
  // listener open another dialog that stays open.
  listOf(dialog.dismissButtonText to 1, dialog.confirmButtonText to 0).forEach { (text, index) ->
    TextButton(onClick = {
      shower.dismiss()
      clickListeners.getOrNull(index)?.invoke()
    }) { Text(stringResource(text)) }
  }
}
