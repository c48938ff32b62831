/*
 * Draws a coach mark over the whole screen. ShowCase takes every tap, dims everything with 75%
 * black, clears a circle over the target control, and centres the text with a Next button beneath
 * it. ShowcaseProperty gives the target rectangle in window pixels and the text. NextButton takes
 * an explicit Composer and change mask instead of being marked @Composable, so callers inside
 * composition pass currentComposer and 0.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenComposableLambda
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.core.compat.asFunction
import org.dortavik.kiwixmobile.core.compat.content
import org.dortavik.kiwixmobile.ui.OneCaptureLambda
import kotlin.math.roundToInt

// What a showcase points out: the control's bounds in the window, and what it says of it.
data class ShowcaseProperty(val targetBounds: Rect, val text: String)

// The Next button of the intro and of a showcase, in its compiled form: white, bold text.
fun NextButton(onClick: Function0<Any?>, composer: Composer, changed: Int) {
  composer.restartable(-1885467830, ReaderScreenComposableLambda(onClick, changed, 2).asRestart()) {
    // The nextButton tag is how UI tests find the button; its label content is built from the
    // current Context.
    TextButton({ onClick() }, Modifier.testTag("nextButton"), content = content(1352441911, OneCaptureLambda(10, LocalContext.current)))
  }
}

/** Dims the screen but for a pulsing circle around the control, says what it is for, and goes on Next. */
@Composable
internal fun ShowCase(property: ShowcaseProperty, onNext: () -> Unit) {
  val bounds = property.targetBounds
  // The radius is three quarters of the longer side, so the clear circle spans 1.5 times that
  // side; a 48 by 32 px control gets radius 36 and a 72 px circle, drawn from top-left (cx - 36,
  // cy - 36).
  val radius = bounds.maxDimension * 0.75f
  // The empty clickable with no indication swallows taps, so nothing under the overlay can be
  // touched until Next is pressed.
  Box(Modifier.fillMaxSize().testTag("showcase").clickable(remember { MutableInteractionSource() }, null) {}) {
    // Alpha just under 1 makes this box draw into its own layer, so the Clear blend of the circle
    // erases only the dim fill and shows the screen beneath.
    Box(Modifier.fillMaxSize().graphicsLayer(alpha = 0.99f).drawBehind { drawRect(Color.Black.copy(alpha = 0.75f)) }) {
      // The clear circle pulses about the control's centre.
      Canvas(
        Modifier.offset { IntOffset((bounds.center.x - radius).roundToInt(), (bounds.center.y - radius).roundToInt()) }
          .size(with(LocalDensity.current) { (radius * 2).toDp() })
          .composed(factory = OneCaptureLambda(5, FastOutSlowInEasing).asFunction()),
      ) { drawCircle(Color.Transparent, radius, blendMode = BlendMode.Clear) }
    }
    Column(Modifier.align(Alignment.Center).padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
      Text(property.text, color = Color.White)
      NextButton(onNext, currentComposer, 0)
    }
  }
}
