package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * HelpScreenLambda7's variants 9 and 10 under the name the read-aloud slider gives them: 9 writes
 * whether the slider is dragged and where into their states, 10 adds a drag of the read-aloud
 * button to its offset. While HelpScreenLambda7 is out of the build it stands here; with it in,
 * this becomes its typealias.
 */
class HelpScreenStateLambda(private val first: Any?, private val second: Any?, private val classId: Byte) :
  Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?, p1: Any?): Any? {
    if (classId.toInt() == 10) {
      (p0 as PointerInputChange).consume()
      (first as MutableFloatState).floatValue += (p1 as Offset).x
      (second as MutableFloatState).floatValue += p1.y
      return Unit
    }
    (first as MutableState<Boolean>).value = p0 as Boolean
    (second as MutableFloatState).floatValue = p1 as Float
    return Unit
  }
}
