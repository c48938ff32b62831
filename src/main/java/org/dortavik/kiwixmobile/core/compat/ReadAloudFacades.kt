/*
 * App objects under the library names by which read aloud's compiled-form lines (the voice list and
 * the draggable read-aloud button) reach Compose, as in LibraryFacades.kt, and those lines' lambdas.
 */
@file:Suppress("FunctionName", "ClassName", "UNCHECKED_CAST")

package org.dortavik.kiwixmobile.core.compat

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.main.reader.VoiceRow

object PainterResources_androidKt {
  fun painterResource(id: Int, composer: Composer, changed: Int): Painter = composer.bridge { painterResource(id) }
}

object LazyDslKt {
  /** The compiled call gives only the modifier and the content (default mask 510). */
  fun LazyColumn(
    changed: Int,
    default: Int,
    state: Any?,
    contentPadding: Any?,
    verticalArrangement: Any?,
    horizontalAlignment: Any?,
    flingBehavior: Any?,
    composer: Composer,
    overscrollEffect: Any?,
    modifier: Modifier,
    content: Function1<Any?, Unit>,
    reverseLayout: Boolean,
  ) = composer.bridge { LazyColumn(modifier, content = content.asFunction<LazyListScope.() -> Unit>()) }
}

object SuspendingPointerInputFilterKt {
  fun pointerInput(modifier: Modifier, key1: Any?, handler: PointerInputEventHandler) = modifier.pointerInput(key1, handler)
}

object SemanticsModifierKt {
  fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<Any?, Unit>) =
    modifier.semantics(mergeDescendants, properties.asFunction())
}

// The read-aloud button's offset: where it was dragged to.
class ReadAloudButtonOffsetLambda(private val offsetX: MutableFloatState, private val offsetY: MutableFloatState, private val id: Byte) :
  (Any?) -> Any? {
  override fun invoke(density: Any?): Any? = IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt())
}

// The read-aloud button's drags, each added to its offset by TwoCaptureLambda variant 10.
class ReadAloudButtonDragHandler(private val offsetX: MutableFloatState, private val offsetY: MutableFloatState, private val id: Byte) :
  PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    val onDrag = TwoCaptureLambda(offsetX, offsetY, 10)
    detectDragGestures { change, dragAmount -> onDrag(change, dragAmount) }
  }
}

// The voice list's rows: each voice, the selected one marked; a tap picks it.
class VoiceListContentLambda(private val list: List<*>, private val text: String, private val function: Function1<Any?, Unit>, private val id: Byte) :
  (Any?) -> Unit {
  override fun invoke(scope: Any?) = (scope as LazyListScope).items(list) { VoiceRow(it as String, it == text, function) }
}
