/*
 * The lambda classes that the notes' compiled-form code constructs.
 */

package org.dortavik.kiwixmobile.core.compat

import org.dortavik.kiwixmobile.core.page.viewmodel.effects.OpenNote

// Closes the note dialog that the note opened (id 27).
class DismissNoteLambda(private val id: Byte, private val note: OpenNote) : () -> Unit {
  override fun invoke() = note.dismiss()
}
