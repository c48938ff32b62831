/*
 * Private suspend extension helpers for the reader: one saves a text-to-speech speed through the
 * view model's data store, one settles a drawer's anchored drag state at an anchor picked from its
 * offset and velocity, and one scrolls a captured semantics node vertically. They share no state,
 * and each must be called from a coroutine.
 */
package org.dortavik.kiwixmobile.core.main.reader

import androidx.compose.material3.DrawerValue
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.material3.internal.animateTo
import androidx.compose.ui.semantics.getOrNull
import org.dortavik.kiwixmobile.core.compat.computeTarget
import org.dortavik.kiwixmobile.core.compat.node
import org.dortavik.kiwixmobile.core.utils.datastore.setTtsSpeed
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the new text-to-speech speed in the data store.
 *
 * @receiver the view model
 * @param speed the new TTS speed
 */
private suspend fun CoreReaderViewModel.setTtsSpeedFromLambda(speed: Float) {
  dortavikDataStore.setTtsSpeed(speed)
}

/** The coroutine that the speed button starts: keeps [speed], which the view model then reads back. */
class ChangeTtsSpeedLambda(private val model: CoreReaderViewModel, private val speed: Float) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = model.setTtsSpeedFromLambda(speed)
}

/**
 * Settles the drawer at the anchor computed from its current offset, its current value
 * and the given velocity, animating there with that velocity.
 *
 * @receiver the anchored draggable state to update and animate
 * @param velocity the velocity used to pick the target and start the animation
 */
private suspend fun AnchoredDraggableState<DrawerValue>.animateToNextDrawerState(velocity: Float) {
  // The value before the animation is captured first, so the target is computed relative to where
  // the drawer currently rests.
  val previousValue = currentValue
  val targetValue =
    computeTarget(
      offset = requireOffset(),
      currentValue = previousValue,
      velocity = velocity
    )
  // The same velocity picks the target and starts the animation, so the drawer continues at the
  // speed it was released with.
  animateTo(targetValue, velocity)
}

/**
 * Scrolls the captured node vertically through its `ScrollByOffset` semantics action.
 * The vertical scroll axis range is required to be present on the node.
 *
 * @receiver the compose content scroll capture callback
 * @param yOffset the vertical scroll offset
 * @return the vertical component of the offset returned by the scroll action
 */
private suspend fun ComposeScrollCaptureCallback.scrollByOffset(yOffset: Float): Float {
  // A node without a ScrollByOffset action yields null here, and the call then fails with
  // IllegalStateException instead of scrolling.
  val scrollAction = node.unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)
    ?: throw IllegalStateException("Required value was null.")
  val scrollAxisRange =
    node.unmergedConfig[SemanticsProperties.VerticalScrollAxisRange]
  // The x component is zero, so only vertical scrolling is asked for, and only the y component of
  // the action's result is returned.
  return scrollAction.invoke(Offset(0f, yOffset.toFloat())).y
}
