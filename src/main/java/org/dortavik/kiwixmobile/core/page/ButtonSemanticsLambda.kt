package org.dortavik.kiwixmobile.core.page

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

// Semantics of a button; kind 22 tags the reader's read-aloud button.
class ButtonSemanticsLambda(private val kind: Int) : (Any?) -> Unit {
  override fun invoke(receiver: Any?) {
    (receiver as SemanticsPropertyReceiver).testTag = "readAloudButton"
  }
}
