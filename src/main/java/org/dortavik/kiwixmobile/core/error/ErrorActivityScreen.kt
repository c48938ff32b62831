/*
 * Draws the crash screen as a column: the title, the message, a scrolling list of detail rows,
 * then the send and restart buttons, which call back into the activity. The list takes the height
 * that is left, which keeps the buttons at the bottom.
 */
package org.dortavik.kiwixmobile.core.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.help.HelpListItemsLambda
import org.dortavik.kiwixmobile.standalone.R

/** The error screen: [crashTitle], [messageText], a checkbox row for each of [details] and the two buttons. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ErrorActivityScreen(crashTitle: Int, messageText: Int, details: List<Int>, onSend: () -> Unit, onRestart: () -> Unit) {
  // The theme's outline color as its raw packed bits in a Long, the form the list rows take for
  // their divider color.
  val dividerColor = MaterialTheme.colorScheme.outlineVariant.value.toLong()
  Scaffold { padding ->
    Column(Modifier.padding(padding).padding(16.dp)) {
      Text(stringResource(crashTitle), style = MaterialTheme.typography.headlineSmall)
      Text(stringResource(messageText), Modifier.padding(vertical = 8.dp))
      // HelpListItemsLambda with variant 1 adds one row per detail id without keys, so rows are
      // matched by position. weight(1f) gives the list the height left over by the texts and
      // buttons.
      LazyColumn(Modifier.weight(1f), content = HelpListItemsLambda(details, dividerColor, 1) as LazyListScope.() -> Unit)
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onSend) { Text(stringResource(R.string.crash_send)) }
        OutlinedButton(onRestart) { Text(stringResource(R.string.crash_restart)) }
      }
    }
  }
}
