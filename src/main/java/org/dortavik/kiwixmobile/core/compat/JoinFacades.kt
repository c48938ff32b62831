/*
 * App objects and members under the library names by which the capture lambdas (TwoCaptureLambda,
 * ThreeCaptureLambda, OneCaptureLambda) reach Compose, as in LibraryFacades.kt; a default-mask bit
 * that is set means the library's own default for that argument.
 */
@file:Suppress("FunctionName", "ClassName", "UNCHECKED_CAST")

package org.dortavik.kiwixmobile.core.compat

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter

/** A cache's callback on an error. */
typealias ErrorCallback = (Throwable) -> Unit

object InfiniteTransitionKt {
  fun rememberInfiniteTransition(label: String, composer: Composer, changed: Int): InfiniteTransition =
    composer.bridge { rememberInfiniteTransition(label) }

  fun animateFloat(
    transition: InfiniteTransition,
    initialValue: Float,
    targetValue: Float,
    animationSpec: InfiniteRepeatableSpec<Float>,
    label: String,
    composer: Composer,
    changed: Int,
    default: Int,
  ) = composer.bridge { transition.animateFloat(initialValue, targetValue, animationSpec, label) }
}

object AnimationSpecKt {
  fun `infiniteRepeatable_9IiC70o$default`(animation: DurationBasedAnimationSpec<Float>, repeatMode: RepeatMode, default: Int) =
    infiniteRepeatable(animation, if (default.defaulted(1)) RepeatMode.Restart else repeatMode)

  fun `tween$default`(durationMillis: Int, delayMillis: Int, easing: Easing?, default: Int) = tween<Float>(
    if (default.defaulted(0)) 300 else durationMillis,
    if (default.defaulted(1)) 0 else delayMillis,
    if (default.defaulted(2)) FastOutSlowInEasing else easing!!,
  )
}

object GraphicsLayerModifierKt {
  fun graphicsLayer(modifier: Modifier, block: Function1<Any?, Unit>) = modifier.graphicsLayer(block.asFunction<GraphicsLayerScope.() -> Unit>())
}

object AndroidCompositionLocals_androidKt {
  val LocalContext = androidx.compose.ui.platform.LocalContext
}

/** A colour with another alpha, packed. */
fun Color.Companion.`copy_wmQWz5c$default`(alpha: Float, color: Color): Long = color.copy(alpha).value.toLong()

/** A text shadow from a packed colour and offset. */
fun Shadow(color: Long, offset: Long, blurRadius: Float) = androidx.compose.ui.graphics.Shadow(color(color), Offset(offset), blurRadius)

object IconKt {
  /** An icon; a defaulted tint (bit 3) is the content colour. */
  fun Icon_ww6aTOc(painter: Painter, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
    composer.bridge {
      Icon(painter, description, modifier ?: Modifier, if (default.defaulted(3)) LocalContentColor.current else color(tint))
    }
}
