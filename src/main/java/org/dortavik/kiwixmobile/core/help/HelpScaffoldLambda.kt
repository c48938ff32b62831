/*
 * Builds the help screen's Scaffold. The top bar is a remembered AppBarLambda in variant 0,
 * the help title around content, and the body is a remembered HelpBodyLambda with the report
 * callback, divider color and items.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.ScaffoldKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import org.dortavik.kiwixmobile.core.compat.shouldExecute

// Help screen scaffold with its top bar and body.
class HelpScaffoldLambda(
  private val content: ComposableLambdaImpl,
  private val onReport: Function0<Unit>,
  private val dividerColor: Long,
  private val items: java.util.ArrayList<*>,
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p0: Any?, p1: Any?): Any? {
    val composer = p0 as ComposerImpl
    val changed = p1 as Int
    if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
      // Each rememberComposableLambda call has its own integer key. Those keys must stay distinct
      // and fixed so the same lambda instances are reused across recompositions.
      ScaffoldKt.Scaffold_TvnljyQ(
        null,
        ComposableLambdaKt.rememberComposableLambda(
          -1738337506,
          AppBarLambda(content, 0),
          composer,
        ),
        null,
        null,
        null,
        0,
        0L,
        0L,
        null,
        ComposableLambdaKt.rememberComposableLambda(
          1480530675,
          HelpBodyLambda(onReport, dividerColor, items),
          composer,
        ),
        composer,
        805306416,
        509,
      )
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
