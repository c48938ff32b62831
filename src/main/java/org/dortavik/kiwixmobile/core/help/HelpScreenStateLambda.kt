package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * HelpScreenLambda7's variant 9 under the name the read-aloud slider gives it: writes whether the
 * slider is dragged and where into their states. While HelpScreenLambda7 is out of the build it
 * stands here; with it in, this becomes its typealias.
 */
class HelpScreenStateLambda(private val first: Any?, private val second: Any?, private val classId: Byte) :
  Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?, p1: Any?): Any? {
    (first as MutableState<Boolean>).value = p0 as Boolean
    (second as MutableFloatState).floatValue = p1 as Float
    return Unit
  }
}
