package org.dortavik.kiwixmobile.core.utils.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// Shows one dialog at a time through DialogHost; each button runs its listener, confirm first.
class AlertDialogShower {
  var dialogState by mutableStateOf<Pair<DortavikDialog, List<() -> Unit>>?>(null)
    private set

  fun show(dialog: DortavikDialog, vararg clickListeners: () -> Unit) {
    dialogState = dialog to clickListeners.toList()
  }

  fun dismiss() {
    dialogState = null
  }
}
