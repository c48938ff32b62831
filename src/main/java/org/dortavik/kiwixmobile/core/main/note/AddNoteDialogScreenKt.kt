/*
 * Entry points that take an explicit Composer and changed flags; each one runs its body from
 * AddNoteDialog.kt through restartable, with a restart block that calls the entry point again.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.main.note

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda

// The note dialog's functions in their compiled form; each body is in AddNoteDialog.kt.
object AddNoteDialogScreenKt {
  fun AddNoteDialogComposable(model: AddNoteViewModel, config: AddNoteDialogConfig, onDismiss: Function0<Unit>, composer: Composer, changed: Int) {
    // On restart it calls itself with the same arguments, changed passed through
    // updateChangedFlags with bit 1 set.
    composer.restartable(-1893447570, { composer1, _ ->
      AddNoteDialogComposable(model, config, onDismiss, composer1, updateChangedFlags(changed or 1))
    }) { AddNoteDialog(model, config, onDismiss) }
  }

  fun NoteTextField(value: TextFieldValue, onValueChange: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    // The restart block captures value and onValueChange through TwoCaptureLambda; the body
    // forwards both to NoteField.
    composer.restartable(1620153381, TwoCaptureLambda(value, onValueChange, 5).asRestart()) { NoteField(value, onValueChange) }
  }
}
