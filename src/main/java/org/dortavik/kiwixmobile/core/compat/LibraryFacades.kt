/*
 * App objects under the names by which the compiled-form files reach Compose library code (file
 * facades, internal helpers and synthetic outlines). Each holds only the members those files
 * call, and each member calls the real library code; a default-mask bit that is set means the
 * library's own default for that argument.
 */
@file:Suppress("FunctionName", "ClassName", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package org.dortavik.kiwixmobile.core.compat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/** True when bit [index] of a default mask is set. */
internal fun Int.defaulted(index: Int) = this and (1 shl index) != 0

/**
 * Turns a packed colour back into a Color: the Long is the bit pattern of Color.value, as
 * copy_wmQWz5c$default produces with value.toLong().
 */
internal fun color(value: Long) = Color(value.toULong())

/**
 * Wraps the composer as an Updater for node type T; set runs block on the node when the node is
 * being inserted or when value differs from the one stored last time.
 */
object Updater {
  fun <T, V> set_impl(composer: Composer, value: V, block: T.(V) -> Unit) =
    androidx.compose.runtime.Updater<T>(composer).set(value, block)
}

object CompositeKeyHash {
  /**
   * Unlike Updater.set, there is no comparison: each call stores the hash in the composer's slot
   * and schedules block with value on the current node.
   */
  fun update(hash: Int, composer: Composer, value: Int, block: ComposeUiNode.(Int) -> Unit) {
    composer.updateRememberedValue(hash)
    composer.apply(value, block)
  }
}

object ColumnKt {
  /**
   * The library's columnMeasurePolicy is composable and remembers its result, so it has to run
   * through bridge on this composer rather than as a plain call.
   */
  fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
  ): MeasurePolicy = composer.bridge {
    androidx.compose.foundation.layout.columnMeasurePolicy(verticalArrangement, horizontalAlignment)
  }
}

object PaddingKt {
  fun padding(modifier: Modifier, paddingValues: PaddingValues) = modifier.padding(paddingValues)

  /**
   * Both floats are read as dp; for example 16f and 8f give 16.dp on the left and right and 8.dp
   * on the top and bottom.
   */
  fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float) =
    modifier.padding(horizontal.dp, vertical.dp)
}

object SpacerKt {
  fun Spacer(composer: Composer, modifier: Modifier) =
    composer.bridge { androidx.compose.foundation.layout.Spacer(modifier) }
}

object OffsetKt {
  /**
   * The untyped lambda is cast to the Density receiver form that offset expects; it is then called
   * at placement time, not during composition.
   */
  fun offset(modifier: Modifier, offset: Function1<Any?, Any?>) = modifier.offset(offset.asFunction<Density.() -> IntOffset>())
}

object ComposedModifierKt {
  /**
   * Turns composed modifiers into ordinary ones using this composer's composition locals.
   */
  fun materializeModifier(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
}

object ComposableLambdaKt {
  /**
   * Remembers the lambda under key with tracking on; the result is cast because bridge returns the
   * library's public type.
   */
  fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambdaImpl =
    composer.bridge { rememberComposableLambda(key, true, block) } as ComposableLambdaImpl
}

object StringResources_androidKt {
  /**
   * stringResource is composable and reads the current configuration, so it has to go through
   * bridge.
   */
  fun stringResource(id: Int, composer: Composer): String = composer.bridge { stringResource(id) }
}

object MenuKt {
  fun getMenu() = Icons.Default.Menu
}

object ArrowBackKt {
  fun getArrowBack() = Icons.AutoMirrored.Filled.ArrowBack
}

object DividerKt {
  /**
   * Bit 0 of the mask shows up as a null modifier; bit 1 means the library thickness and bit 2 the
   * library colour. For example, mask 6 uses both library defaults, and mask 2 keeps the given
   * colour but the default thickness.
   */
  fun HorizontalDivider_9IZ8Weo(
    modifier: Modifier?,
    thickness: Float,
    color: Long,
    composer: Composer,
    changed: Int,
    default: Int,
  ) = composer.bridge {
    HorizontalDivider(
      modifier ?: Modifier,
      if (default.defaulted(1)) DividerDefaults.Thickness else thickness.dp,
      if (default.defaulted(2)) DividerDefaults.color else color(color),
    )
  }
}

object ScaffoldKt {
  fun Scaffold_TvnljyQ(
    modifier: Modifier?,
    topBar: Function2<*, *, *>?,
    bottomBar: Function2<*, *, *>?,
    snackbarHost: Function2<*, *, *>?,
    floatingActionButton: Function2<*, *, *>?,
    floatingActionButtonPosition: Int,
    containerColor: Long,
    contentColor: Long,
    contentWindowInsets: WindowInsets?,
    content: Function3<*, *, *, *>,
    composer: Composer,
    changed: Int,
    default: Int,
  ) = composer.bridge {
    // The container colour is settled first because the default content colour (bit 7) is derived
    // from it through contentColorFor.
    val container = if (default.defaulted(6)) MaterialTheme.colorScheme.background else color(containerColor)
    // Null slots become the empty composable and null insets become the Scaffold defaults; bit 5
    // selects FabPosition.End, otherwise the int is wrapped as a FabPosition; content is cast to
    // the padding-taking slot.
    Scaffold(
      modifier ?: Modifier,
      topBar.slot(),
      bottomBar.slot(),
      snackbarHost.slot(),
      floatingActionButton.slot(),
      if (default.defaulted(5)) FabPosition.End else FabPosition(floatingActionButtonPosition),
      container,
      if (default.defaulted(7)) contentColorFor(container) else color(contentColor),
      contentWindowInsets ?: ScaffoldDefaults.contentWindowInsets,
      content.asFunction<@Composable (PaddingValues) -> Unit>(),
    )
  }
}

object TooltipKt {
  @OptIn(ExperimentalMaterial3Api::class)
  fun PlainTooltip_7QI4Sbk(
    scope: Any,
    modifier: Modifier?,
    caretSize: Long,
    shape: Shape,
    contentColor: Color,
    containerColor: Color,
    content: ComposableLambdaImpl,
    composer: Composer,
    changed: Int,
  ) = composer.bridge {
    // A zero caret size is the compiled call's way of leaving it out.
    with(scope as TooltipScope) {
      // The caret size comes as a packed DpSize Long; zero becomes DpSize.Unspecified, and any
      // other value is unpacked as it is.
      PlainTooltip(
        modifier ?: Modifier, if (caretSize == 0L) DpSize.Unspecified else DpSize(caretSize), shape, contentColor, containerColor,
        content = content.asFunction(),
      )
    }
  }
}

/** A compiled-form slot (null when defaulted) as composable content. */
internal fun Function2<*, *, *>?.slot(): @Composable () -> Unit = (this ?: EmptySlot).asFunction()

/**
 * A single shared composable that draws nothing; it stands in for every slot that was left out.
 */
private val EmptySlot: @Composable () -> Unit = {}
