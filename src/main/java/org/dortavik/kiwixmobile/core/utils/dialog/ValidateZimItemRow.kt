/*
 * Shows the integrity check as a scrollable dialog with one row per file, its name over its
 * status. ValidateZimDialog collects viewModel.items and draws nothing while the list is empty;
 * close and an outside tap both call viewModel.dismiss. ValidateZimItemRow takes an explicit
 * Composer and change mask, so the dialog passes currentComposer and 0.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.utils.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenComposableLambda
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel.ValidateZimItemState
import org.dortavik.kiwixmobile.standalone.R

/** One file's row of the integrity check, in its compiled form. */
fun ValidateZimItemRow(index: Int, state: ValidateZimItemState, composer: Composer, changed: Int) {
  composer.restartable(-1870452163, ReaderScreenComposableLambda(index, state, changed).asRestart()) { ValidateZimRow(index, state) }
}

@Composable
private fun ValidateZimRow(index: Int, state: ValidateZimItemState) {
  // Checking wins over a reason: a row still checking shows that status even with a reason set.
  // Otherwise, no reason means valid, and a reason is put into the invalid message.
  val status = when {
    state.isChecking -> stringResource(R.string.zim_checking)
    state.reason == null -> stringResource(R.string.zim_valid)
    else -> stringResource(R.string.zim_invalid, state.reason)
  }
  // Merging descendants makes screen readers read the name and status as one item.
  Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).semantics(mergeDescendants = true) {}) {
    Text(state.fileName, style = MaterialTheme.typography.titleSmall)
    // The error colour depends on reason alone, so a checking row with a reason already shows in
    // the error colour.
    Text(
      status,
      color = if (state.reason == null) LocalContentColor.current else MaterialTheme.colorScheme.error,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

/** The integrity check's rows while there are any; closing it forgets them. */
@Composable
fun ValidateZimDialog(viewModel: ValidateZimViewModel) {
  val items by viewModel.items.collectAsState()
  if (items.isEmpty()) return
  AlertDialog(
    onDismissRequest = viewModel::dismiss,
    confirmButton = { TextButton(viewModel::dismiss) { Text(stringResource(R.string.close)) } },
    title = { Text(stringResource(R.string.validate_zim)) },
    text = {
      Column(Modifier.verticalScroll(rememberScrollState())) {
        // Rows sit in a plain scrolling Column, so every row is composed even when it is off
        // screen.
        items.forEachIndexed { index, state -> ValidateZimItemRow(index, state, currentComposer, 0) }
      }
    },
  )
}
