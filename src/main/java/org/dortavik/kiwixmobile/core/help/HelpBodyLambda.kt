/*
 * Lays out the help screen body as a Column inside the scaffold's padding, emitting the report
 * row, a divider and the help item list in that order. Compose calls invoke with the
 * PaddingValues, the composer and changed flags. The padding's change state is folded into the
 * flags before the skip decision. The layout node is then created or reused, given its measure
 * policy, composition locals, key hash and modifier, and filled with the children before it is
 * closed.
 */
package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.CompositeKeyHash
import org.dortavik.kiwixmobile.core.compat.ColumnKt
import androidx.compose.foundation.layout.Arrangement
import org.dortavik.kiwixmobile.core.compat.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import org.dortavik.kiwixmobile.core.compat.DividerKt
import org.dortavik.kiwixmobile.core.compat.Updater
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.compat.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.core.compat.end
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.compat.currentCompositionLocalScope

// Scaffold body of the help screen: report row, divider and the list of help items in a column.
class HelpBodyLambda(
  private val onReport: Function0<Unit>,
  private val dividerColor: Long,
  private val items: java.util.ArrayList<*>,
) : Function3<Any?, Any?, Any?, Any?> {

  override fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any? {
    val paddingValues = p0 as PaddingValues
    val composer = p1 as ComposerImpl
    val changed = p2 as Int
    // If the caller left these bits clear, the composer compares paddingValues itself. With
    // changed 0 and the same padding as last time the flags become 2; a different padding gives 4.
    val dirty = if ((changed and 6) == 0) {
      changed or if (composer.changed(paddingValues)) 4 else 2
    } else {
      changed
    }
    // The body runs only when shouldExecute agrees with the combined flags; otherwise the old
    // column is kept.
    if (composer.shouldExecute(1 and dirty, (19 and dirty) != 18)) {
      // The padding from the scaffold is applied first, so the column and all its children sit
      // inside the area the top bar leaves free.
      val modifier = PaddingKt.padding(Modifier, paddingValues)
      val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
      val compoundKeyHash = composer.compoundKeyHash
      val localMap = composer.currentCompositionLocalScope()
      val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
      val constructor = ComposeUiNode.Constructor
      composer.startReusableNode()
      // A new node is created only while inserting on first composition; on recomposition the
      // existing node is reused, so children attach to the same Column.
      if (composer.inserting) {
        composer.createNode(constructor)
      } else {
        composer.useNode()
      }
      Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
      Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only when inserting or when the stored hash differs, which avoids
      // rewriting it on every recomposition.
      if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
        CompositeKeyHash.update(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
      }
      Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
      HelpScreenFunctions.SendReportRow(
        onReport,
        composer,
        0,
      )
      DividerKt.HorizontalDivider_9IZ8Weo(
        null,
        ComposeDimens.HELP_SCREEN_DIVIDER_HEIGHT,
        dividerColor,
        composer,
        0,
        1,
      )
      HelpScreenFunctions.HelpItemList_RPmYEkk(
        items,
        dividerColor,
        composer,
        0,
      )
      // Closes the node opened by startReusableNode; the three children emitted before this line
      // become the Column's contents.
      composer.end(true)
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }
}
