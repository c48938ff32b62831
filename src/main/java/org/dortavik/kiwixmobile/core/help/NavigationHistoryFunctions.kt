/*
 * Wraps the reader's navigation history dialog and list in composer.restartable; the dialog's
 * restart callback re-calls it with all five arguments.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.reader.NavigationHistoryDialogContent
import org.dortavik.kiwixmobile.core.main.reader.NavigationHistoryItems

// The reader's navigation history dialog in its compiled form; each body is in core.main.reader.
object NavigationHistoryFunctions {
  /**
   * ThreeCaptureLambda variant 7 calls this with a fresh ArrayList copy of the history, remembered
   * pick, clear and dismiss callbacks, and changed 0.
   */
  fun NavigationHistoryDialog(
    titleId: Int,
    items: ArrayList<*>,
    onItem: Function1<Any?, Unit>,
    onClear: Function0<Unit>,
    onDismiss: Function0<Unit>,
    composer: Composer,
    changed: Int,
  ) {
    // changed or 1 sets the lowest flag bit before updateChangedFlags; the lambda's second
    // argument is ignored.
    composer.restartable(1139052283, { composer1, _ ->
      NavigationHistoryDialog(titleId, items, onItem, onClear, onDismiss, composer1, updateChangedFlags(changed or 1))
    }) { NavigationHistoryDialogContent(titleId, items, onItem, onClear, onDismiss) }
  }

  fun NavigationHistoryList(items: ArrayList<*>, onItem: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(-1995421702, TwoCaptureLambda(items, onItem, 14).asRestart()) { NavigationHistoryItems(items, onItem) }
  }
}
