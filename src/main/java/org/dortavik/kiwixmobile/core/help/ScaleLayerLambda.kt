package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// A graphics layer block; id 1 scales the layer by the animated value of state.
class ScaleLayerLambda(private val state: State<Float>, private val id: Byte) : (GraphicsLayerScope) -> Unit {
  override fun invoke(scope: GraphicsLayerScope) {
    scope.scaleX = state.value
    scope.scaleY = state.value
  }
}
