/*
 * App objects and members under the names by which the reader's compiled-form files reach Compose
 * library code, as in LibraryFacades.kt; a default-mask bit that is set means the library's own
 * default for that argument.
 */
@file:Suppress("FunctionName", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package org.dortavik.kiwixmobile.core.compat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

object TextKt {
  /**
   * The mask bits follow parameter order: 2 colour, 3 font size, 7 letter spacing, 10 line height,
   * 11 overflow, 12 softWrap, 13 maxLines, 14 minLines, 16 style. Nullable arguments such as
   * fontStyle and textAlign pass through unchanged.
   */
  fun Text__4IGK_g(
    text: String,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontStyle: Any?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textDecoration: TextDecoration?,
    textAlign: Any?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: Function1<*, *>?,
    style: TextStyle?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
  ) {
    // Unpacks a TextUnit from its Long, or gives Unspecified when bit index is set; Text then
    // falls back to the style's value, so with bit 3 set the size comes from style.
    fun unit(index: Int, value: Long) = if (default.defaulted(index)) TextUnit.Unspecified else TextUnit(value)
    // Text is composable, so it runs on the given composer through bridge.
    composer.bridge {
      // The overflow int is matched against the hash codes of three TextOverflow values, and an
      // int matching none of them makes first throw NoSuchElementException. A defaulted softWrap
      // becomes true whatever was passed. A defaulted maxLines becomes Int.MAX_VALUE and a
      // defaulted minLines becomes 1. When bit 16 is clear, a null style throws at the !!.
      Text(
        text,
        modifier ?: Modifier,
        color = if (default.defaulted(2)) Color.Unspecified else color(color),
        fontSize = unit(3, fontSize),
        fontStyle = fontStyle as FontStyle?,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = unit(7, letterSpacing),
        textDecoration = textDecoration,
        textAlign = textAlign as TextAlign?,
        lineHeight = unit(10, lineHeight),
        overflow = if (default.defaulted(11)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).first { it.hashCode() == overflow },
        softWrap = default.defaulted(12) || softWrap,
        maxLines = if (default.defaulted(13)) Int.MAX_VALUE else maxLines,
        minLines = if (default.defaulted(14)) 1 else minLines,
        onTextLayout = onTextLayout as ((TextLayoutResult) -> Unit)?,
        style = if (default.defaulted(16)) LocalTextStyle.current else style!!,
      )
    }
  }

  /**
   * The library's text-style local, exposed under this object for callers that read it from here.
   */
  val LocalTextStyle = androidx.compose.material3.LocalTextStyle
}

/** TextStyle's copy with a default mask; the calls give the colour, size and weight (bits 0 to 2) and a shadow (bit 13), here in the eighth place. */
fun TextStyle.Companion.`copy_p1EtxEg$default`(
  style: TextStyle,
  color: Long,
  fontSize: Long,
  fontWeight: FontWeight?,
  fontStyle: Any?,
  letterSpacing: Long,
  fontFamily: Any?,
  fontFeatureSettings: Any?,
  lineHeight: Long,
  textAlign: Any?,
  default: Int,
) = style.copy(
  color = if (default.defaulted(0)) style.color else color(color),
  fontSize = if (default.defaulted(1)) style.fontSize else TextUnit(fontSize),
  fontWeight = if (default.defaulted(2)) style.fontWeight else fontWeight,
  shadow = if (default.defaulted(13)) style.shadow else fontFeatureSettings as Shadow?,
)

object RoundedCornerShapeKt {
  // A single dp radius that applies to all four corners.
  fun RoundedCornerShape_0680j_4(size: Float) = RoundedCornerShape(size.dp)
}

object ColorSchemeKt {
  /**
   * The library's colour-scheme local, exposed under this object.
   */
  val LocalColorScheme = androidx.compose.material3.LocalColorScheme
}

object TypographyKt {
  /**
   * The library's typography local, exposed under this object.
   */
  val LocalTypography = androidx.compose.material3.LocalTypography
}

object SizeKt {
  /**
   * One Modifier.fillMaxWidth created when the object is initialized and shared by every use.
   */
  val FillWholeMaxWidth = Modifier.fillMaxWidth()

  /**
   * The float is read as dp.
   */
  fun height_3ABfNKs(modifier: Modifier, height: Float) = modifier.height(height.dp)
}

/**
 * Holds the span lambdas that grid intervals are built with.
 */
object GridSpans {
  /** A lazy grid item's default span: one cell. */
  val SingleCell: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(1) }
}

/**
 * Builds one lazy-grid interval from untyped lambdas: key may be null, type gives each index's
 * content type, and item is cast to the grid's item-content form.
 */
fun LazyGridInterval(
  key: Function1<*, *>?,
  span: LazyGridItemSpanScope.(Int) -> GridItemSpan,
  type: Function1<*, *>,
  item: ComposableLambdaImpl,
) = androidx.compose.foundation.lazy.grid.LazyGridInterval(key as ((Int) -> Any)?, span, type as (Int) -> Any?, item.asFunction())

/** The anchor a released drawer settles at: the closest one, in the direction of a fling. */
internal fun <T> AnchoredDraggableState<T>.computeTarget(offset: Float, currentValue: T, velocity: Float): T =
  (if (velocity == 0f) anchors.closestAnchor(offset) else anchors.closestAnchor(offset, velocity > 0)) ?: currentValue

/** The semantics node a scroll capture scrolls, which the callback keeps to itself. */
internal val ComposeScrollCaptureCallback.node: SemanticsNode
  get() = javaClass.getDeclaredField("node").apply { isAccessible = true }.get(this) as SemanticsNode
