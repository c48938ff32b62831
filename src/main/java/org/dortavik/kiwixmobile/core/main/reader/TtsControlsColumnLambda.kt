/*
 * Draws the TTS controls panel as a full-width column padded 16 by 12. The column holds a progress
 * slider, a row with the current and total time, an 8-unit spacer and the row of control buttons.
 * invoke sets up the column node by hand through the composer, remembers two callbacks for the
 * slider and then emits the children in order. Button presses go straight to onAction. The
 * slider's value callback wraps onAction, and its second callback closes over the mutable state
 * and the float state.
 */
package org.dortavik.kiwixmobile.core.main.reader

import org.dortavik.kiwixmobile.core.compat.CompositeKeyHash
import org.dortavik.kiwixmobile.core.compat.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Arrangement
import org.dortavik.kiwixmobile.core.compat.PaddingKt
import org.dortavik.kiwixmobile.core.compat.SpacerKt
import org.dortavik.kiwixmobile.core.compat.SizeKt
import org.dortavik.kiwixmobile.core.compat.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.compat.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import kotlin.Unit
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.TtsControlsItem
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.compat.currentCompositionLocalScope
import org.dortavik.kiwixmobile.core.compat.end

// Column with the TTS slider, time labels and control buttons.
class TtsControlsColumnLambda(
    private val progress: Float,
    private val totalTime: Long,
    private val onAction: Function1<Any?, Any?>,
    private val currentTime: Long,
    private val ttsControlsItem: TtsControlsItem,
    private val mutableState: MutableState<*>,
    private val floatState: MutableFloatState
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, p2: Any?, p3: Any?): Any? {
        receiver as ColumnScopeInstance
        val impl = p2 as ComposerImpl
        val intValue = p3 as Int
        // When shouldExecute is false, the whole group is skipped and the column and children from
        // the previous pass stay as they are.
        if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val element = SizeKt.FillWholeMaxWidth
            val shapeSize = ComposeDimens.EXTRA_SMALL_ROUND_SHAPE_SIZE
            val paddedModifier = PaddingKt.padding_VpY3zN4(element, 16.0f, 12.0f)
            val columnMeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, impl, 48)
            val compoundKeyHash = impl.compoundKeyHash
            val localScope = impl.currentCompositionLocalScope()
            val modifier = ComposedModifierKt.materializeModifier(impl, paddedModifier)
            val constructor = ComposeUiNode.Constructor
            // A reusable node is started, then created only on first insertion and reused on
            // recomposition. The measure policy, locals, key hash and modifier setters below must
            // all run after this step.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updater.set_impl(impl, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(impl, localScope, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when the remembered value differs from
            // the current one.
            if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                CompositeKeyHash.update(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
            }
            Updater.set_impl(impl, modifier, ComposeUiNode.SetModifier)
            // The value callback is rebuilt when onAction changed or when no value is remembered
            // yet, so a new onAction always replaces the old wrapper.
            val isTracking = impl.changed(onAction)
            var observer = impl.rememberedValue()
            val empty = Composer.Empty
            if (isTracking || observer === empty) {
                observer = ReaderScreenFunctionLambda(onAction, 4.toByte())
                impl.updateRememberedValue(observer)
            }
            val onValueChange = observer as Function1<Float, Unit>
            // This second callback is created once and then reused on every pass. Remembered slots
            // are read in the same order each pass, so these two remember blocks must keep their
            // order.
            var progressChange = impl.rememberedValue()
            if (progressChange === empty) {
                progressChange = TwoCaptureLambda(mutableState, floatState, 9.toByte())
                impl.updateRememberedValue(progressChange)
            }
            TtsProgressSlider(
                progress,
                totalTime,
                onValueChange,
                progressChange as Function2<Float, Boolean, Unit>,
                impl,
                3072,
            )
            TtsTimeLabelsRow(currentTime, totalTime, impl, 0)
            SpacerKt.Spacer(impl, SizeKt.height_3ABfNKs(Modifier, 8.0f))
            TtsControlButtonsRow(ttsControlsItem, onAction, impl, 8)
            // Closes the node opened by startReusableNode. Every child must be emitted before this
            // call.
            impl.end(true)
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }
}
