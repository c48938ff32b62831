/*
 * Draws the reader's read-aloud layer over the page: the floating button while the controls are
 * hidden, otherwise a card with close, progress and playback controls, plus the voice picker
 * dialog. Every input goes out through onAction, except a voice pick, which goes to pickVoice.
 * While the slider is dragged, the card shows a locally remembered value instead of the playback
 * position. VoiceRow draws one entry of the voice list.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.main.reader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.TtsControlsItem
import org.dortavik.kiwixmobile.standalone.R

/** The read-aloud button, in its compiled form; it can be dragged over the page. */
fun TtsFloatingActionButton(onAction: Function1<Any?, Any?>, composer: Composer, changed: Int) {
  // The restart lambda captures onAction and changed so the button can be recomposed on its own
  // with the same arguments.
  composer.restartable(-1171455310, ReaderScreenComposableLambda(onAction, changed, 1).asRestart()) {
    // The offsets start at 0 and are remembered, so a drag position survives recomposition; both
    // are handed to the content lambda, which reads and writes them.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    Content(-1711040154, ThreeCaptureLambda(onAction, offsetX, offsetY, 4))
  }
}

/** Over the page: the read-aloud controls while they are shown, else the button that shows them. */
@Composable
internal fun BoxScope.ReadAloud(item: TtsControlsItem, onAction: (Any?) -> Unit, pickVoice: (Any?) -> Unit) {
  // The early return also skips the voice dialog, so that dialog can only appear while the
  // controls overlay is shown.
  if (!item.showTtsControlsOverlay) {
    Box(Modifier.align(Alignment.BottomStart).padding(16.dp)) { TtsFloatingActionButton(onAction, currentComposer, 0) }
    return
  }
  // These two states are shared with the controls column, which sets them during a slider drag;
  // meanwhile playback updates do not move the thumb.
  val dragging = remember { mutableStateOf(false) }
  val dragged = remember { mutableFloatStateOf(0f) }
  // Fraction from 0 to 1, for example 30000 of 120000 ms gives 0.25; a total of 0 is raised to 1
  // so the division never yields NaN or infinity.
  val progress = if (dragging.value) dragged.floatValue else item.currentPositionMs.toFloat() / item.totalDurationMs.coerceAtLeast(1)
  Card(Modifier.align(Alignment.BottomCenter).padding(8.dp)) {
    IconButton(ReaderScreenActionLambda(onAction, 13), Modifier.align(Alignment.End)) {
      Icon(Icons.Default.Close, stringResource(R.string.close))
    }
    // The column receives both drag states as well as the values, so it can write the dragged
    // value back into them.
    rememberComposableLambda(
      -1262307012, true, TtsControlsColumnLambda(progress, item.totalDurationMs, onAction, item.currentPositionMs, item, dragging, dragged),
    ).invoke(this, currentComposer, 0)
  }
  // Dismissing the dialog and pressing its cancel button send the same action id, so both close it
  // the same way.
  if (item.showVoiceSelectionDialog) {
    AlertDialog(
      onDismissRequest = ReaderScreenActionLambda(onAction, 22),
      confirmButton = { TextButton(ReaderScreenActionLambda(onAction, 22)) { Text(stringResource(R.string.cancel)) } },
      text = { Content(-1302165322, ThreeCaptureLambda(item.availableVoices, item.selectedVoiceName.orEmpty(), pickVoice, 3)) },
    )
  }
}

@Composable
internal fun VoiceRow(name: String, selected: Boolean, pick: (Any?) -> Unit) {
  // The whole row is the click target and passes the voice name to pick; the radio button's own
  // click is null, so only the row handles taps.
  Row(Modifier.fillMaxWidth().clickable { pick(name) }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
    RadioButton(selected, null)
    Text(name, Modifier.padding(start = 8.dp))
  }
}
