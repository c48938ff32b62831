@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenComposableLambda
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.standalone.R

// What a showcase points out: the control's bounds in the window, and what it says of it.
data class ShowcaseProperty(val targetBounds: Rect, val text: String)

// The Next button of the intro and of a showcase, in its compiled form: white, bold text.
fun NextButton(onClick: Function0<Any?>, composer: Composer, changed: Int) {
  composer.restartable(-1885467830, ReaderScreenComposableLambda(onClick, changed, 2).asRestart()) {
    TextButton({ onClick() }, Modifier.testTag("nextButton")) {
      Text(
        stringResource(R.string.next),
        style = LocalTextStyle.current.copy(
          Color.White,
          ComposeDimens.SHOWCASE_VIEW_NEXT_BUTTON_TEXT_SIZE,
          FontWeight.Bold,
          shadow = Shadow(Color.Black.copy(alpha = 0.5f), Offset(0.5f, 0.5f), 3f),
        ),
      )
    }
  }
}

/** Dims the screen but for a pulsing circle around the control, says what it is for, and goes on Next. */
@Composable
internal fun ShowCase(property: ShowcaseProperty, onNext: () -> Unit) {
  val pulse = rememberInfiniteTransition("pulseTransition").animateFloat(
    1f, 1.08f, infiniteRepeatable(tween(800, easing = FastOutSlowInEasing), RepeatMode.Reverse), "pulseScale",
  )
  Box(Modifier.fillMaxSize().testTag("showcase").clickable(remember { MutableInteractionSource() }, null) {}) {
    Canvas(Modifier.fillMaxSize().graphicsLayer(alpha = 0.99f)) {
      drawRect(Color.Black.copy(alpha = 0.75f))
      val radius = property.targetBounds.maxDimension * 0.75f * pulse.value
      drawCircle(Color.Transparent, radius, property.targetBounds.center, blendMode = BlendMode.Clear)
    }
    Column(Modifier.align(Alignment.Center).padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
      Text(property.text, color = Color.White)
      NextButton(onNext, currentComposer, 0)
    }
  }
}
