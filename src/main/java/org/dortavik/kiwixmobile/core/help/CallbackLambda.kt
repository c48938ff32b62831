/*
 * invoke always calls function before choosing the return value, so its side effects happen even
 * when classId yields Unit.
 */
package org.dortavik.kiwixmobile.core.help

// Runs the wrapped callback; variants 9 and 10 report the event as handled.
class CallbackLambda(private val function: Function0<*>, private val classId: Byte) :
  Function0<Any> {

  override fun invoke(): Any {
    function.invoke()
    return when (classId.toInt()) {
      9, 10 -> { true }
      else -> { Unit }
    }
  }
}
