/*
 * A full-screen note editor: when model or config changes it loads the article's note, then shows
 * an app bar with close, delete and save, the article's title, and a text field bound to
 * model.text. Delete and save call the model first and then onDismiss. NoteField is the outlined
 * field that the text field entry point draws.
 */
package org.dortavik.kiwixmobile.core.main.note

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.standalone.R

/** The note of the article that [config] names: closed, saved and closed, or deleted and closed from its app bar. */
@Composable
internal fun AddNoteDialog(model: AddNoteViewModel, config: AddNoteDialogConfig, onDismiss: () -> Unit) {
  // Keyed on model and config, so a new config reloads and load clears what was typed.
  LaunchedEffect(model, config) { model.load(config.page) }
  // Drawn over the screen, in its window.
  Surface(Modifier.fillMaxSize()) {
    Column {
      // Closing only dismisses; the typed text stays in the model.
      val close: @Composable () -> Unit = { NavigationIcon(onDismiss, Icons.Default.Close, R.string.close) }
      // Rebuilt on each composition from isSaved and the text, both Compose state, so a change in
      // either refreshes the actions.
      val actions = listOf(
        ActionMenuItem(IconItem.Vector(Icons.Default.Delete), R.string.delete, { model.delete(); onDismiss() }, model.isSaved, testingTag = "deleteNote"),
        ActionMenuItem(IconItem.Vector(Icons.Default.Check), R.string.save, { model.save(); onDismiss() }, model.text.text.isNotBlank(), testingTag = "saveNote"),
      )
      // The cast throws ClassCastException unless close is a ComposableLambdaImpl at run time.
      Content(-1434914627, TwoCaptureLambda(close as ComposableLambdaImpl, actions, 4))
      Text(config.page.title, Modifier.padding(16.dp, 0.dp), style = MaterialTheme.typography.titleMedium)
      // The new value is cast to TextFieldValue; writing model.text, a state, recomposes the
      // field.
      AddNoteDialogScreenKt.NoteTextField(model.text, { model.text = it as TextFieldValue }, currentComposer, 0)
    }
  }
}

@Composable
internal fun NoteField(value: TextFieldValue, onValueChange: (Any?) -> Unit) {
  // minLines keeps the field four lines tall even when empty, while the placeholder shows.
  OutlinedTextField(
    value,
    onValueChange,
    Modifier.fillMaxWidth().padding(16.dp).testTag("noteText"),
    placeholder = { Text(stringResource(R.string.note)) },
    minLines = 4,
  )
}
