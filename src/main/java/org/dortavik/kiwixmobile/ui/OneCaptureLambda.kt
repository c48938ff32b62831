@file:Suppress("EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

/*
 * Dispatches one three-argument function type to twelve unrelated bodies, chosen by the captured
 * id byte, and each body reads its single captured value from [captured]. The composable
 * bodies (ids 0, 6, 8, 9, 10 and the fallback) take the Composer as p2 and change flags as p3,
 * then either render or skip to the end of their group. Ids 1 to 4 work on non-UI objects: they
 * call a cache callback, unlock a mutex, release a semaphore and wrap a QName map entry. Id 5
 * returns a modifier instead of Unit, and id 7 forwards its three arguments to a search view model
 * as an action.
 */
package org.dortavik.kiwixmobile.ui

import android.content.Context
import android.content.Intent

import org.dortavik.kiwixmobile.core.compat.AnimationSpecKt
import org.dortavik.kiwixmobile.core.compat.InfiniteTransitionKt
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.RepeatMode
import org.dortavik.kiwixmobile.core.compat.SpacerKt
import org.dortavik.kiwixmobile.core.compat.SizeKt
import androidx.compose.material3.ColorScheme
import org.dortavik.kiwixmobile.core.compat.ColorSchemeKt
import org.dortavik.kiwixmobile.core.compat.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import org.dortavik.kiwixmobile.core.compat.GraphicsLayerModifierKt
import org.dortavik.kiwixmobile.core.compat.Shadow
import org.dortavik.kiwixmobile.core.compat.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import org.dortavik.kiwixmobile.core.compat.ErrorCallback

import java.util.Locale

import org.dortavik.kiwixmobile.core.help.HelpScreenFunctions

import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

import nl.adaptivity.xmlutil.serialization.impl.QNameMap

import org.dortavik.kiwixmobile.core.help.HelpScreenItemDataClass
import org.dortavik.kiwixmobile.core.help.ScaleLayerLambda
import org.dortavik.kiwixmobile.core.search.viewmodel.Action
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.theme.ColorKt
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.webserver.ZimHostRouteKt
import org.dortavik.kiwixmobile.core.compat.end
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.compat.`copy_p1EtxEg$default`
import org.dortavik.kiwixmobile.core.compat.`copy_wmQWz5c$default`

/**
 * Shared function object for several lambdas; [id] selects which body runs
 * and [captured] holds the value that body captured.
 */
class OneCaptureLambda(
  val id: Byte,
  val captured: Any?
) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * Takes a mutex and its owner but keeps only the mutex, which builds the id 2 body; the owner
   * argument is never read.
   */
  constructor(
    mutex: MutexImpl,
    owner: Any?
  ) : this(2, mutex)

  /**
   * Each branch casts its arguments to its own types, so calling with types that do not match the
   * selected id throws ClassCastException; every branch assigns the result before the single
   * return.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    var result: Any?
    when (id.toInt()) {
      0 -> {
        val content = captured as ComposableLambdaImpl
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        // Composes only when shouldExecute agrees: for flags 0 the first argument is 0 and the
        // second is true, while for flags 16 the masked value equals 16, so the second argument is
        // false.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          content.invoke(composer, 0)
        } else {
          // Skipping keeps the slots composed earlier instead of running the content again.
          composer.skipToGroupEnd()
        }
        result = Unit
      }
      1 -> {
        (captured as ErrorCallback).invoke(p1 as Throwable)
        result = Unit
      }
      2 -> {
        val mutex = captured as MutexImpl
        // Unlocking with no owner releases the mutex whichever owner it recorded.
        mutex.unlock(null)
        result = Unit
      }
      3 -> {
        (captured as SemaphoreAndMutexImpl).release()
        result = Unit
      }
      4 -> {
        val map = captured as QNameMap<*>
        // Builds the entry from the index in p1 and the map entry in p3; p2 is not read.
        result = Class.forName("nl.adaptivity.xmlutil.serialization.impl.QNameMap\$QNameEntry").declaredConstructors[0].apply { isAccessible = true }.newInstance(map, p1 as Int, p3 as Map.Entry<*, *>)
      }
      5 -> {
        val easing = captured as Easing
        val modifier = p1 as Modifier
        val composer = p2 as ComposerImpl
        composer.startReplaceGroup(2095658021)
        // The scale runs from 1.0 to 1.08 over an 800 ms tween with the captured easing and
        // reverses on each cycle, so the value keeps rising and falling.
        val state = InfiniteTransitionKt.animateFloat(
            InfiniteTransitionKt.rememberInfiniteTransition("pulseTransition", composer, 0), 1.0f, 1.08f,
            AnimationSpecKt.`infiniteRepeatable_9IiC70o$default`(
                AnimationSpecKt.`tween$default`(800, 0, easing, 2),
                RepeatMode.Reverse, 4),
            "pulseScale", composer, 28728, 0)
        val changed = composer.changed(state)
        var layerBlock = composer.rememberedValue()
        // The layer block is rebuilt only when the animated state object changes or nothing has
        // been remembered yet, so recomposition reuses one lambda per state.
        if (changed || layerBlock === Composer.Empty) {
          layerBlock = ScaleLayerLambda(state, 1.toByte())
          composer.updateRememberedValue(layerBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val pulsingModifier = GraphicsLayerModifierKt.graphicsLayer(modifier, layerBlock as Function1<Any?, Unit>)
        // Closes the replace group opened before the animation; the start and end calls must stay
        // paired.
        composer.end(false)
        result = pulsingModifier
      }
      6 -> {
        val helpItem = captured as HelpScreenItemDataClass
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          val smallRoundShapeSize = ComposeDimens.EXTRA_SMALL_ROUND_SHAPE_SIZE
          // An 8 dp spacer sits above the description, and the context for the description comes
          // from LocalContext.
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 8.0f))
          HelpScreenFunctions.HelpItemDescription(
              composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context,
              helpItem.description, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        result = Unit
      }
      7 -> {
        val viewModel = captured as SearchViewModel
        // Passes the three arguments unchanged and in the same order as a single action, without
        // suspending.
        viewModel.actions.tryEmit(
            Action.ActivityResultReceived(p1 as Int, p2 as Int, p3 as Intent?))
        result = Unit
      }
      8 -> {
        val item = captured as ActionMenuItem
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          // Locale.ROOT keeps upper-casing independent of the device locale, so a label containing
          // the letter i does not become a dotted capital under a Turkish locale.
          val label = item.iconButtonText.uppercase(Locale.ROOT)
          val textColor: Long
          // Each branch opens its own replace group with a different key, so toggling isEnabled
          // swaps groups instead of reusing the other branch's slots; disabled items get
          // onBackground at 60 percent alpha.
          if (item.isEnabled) {
            composer.startReplaceGroup(-1822582244)
            textColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground.value.toLong()
            composer.end(false)
          } else {
            composer.startReplaceGroup(-1822528087)
            textColor = Color.`copy_wmQWz5c$default`(0.6f,
                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground)
            composer.end(false)
          }
          TextKt.Text__4IGK_g(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false,
              1, 0, null, null, composer, 0, 3120, 120826)
        } else {
          composer.skipToGroupEnd()
        }
        result = Unit
      }
      9 -> {
        val menuItems = captured as List<*>
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          // The captured list is passed to ActionMenu as it is, with no filtering.
          ComponentFunctions.ActionMenu(menuItems, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        result = Unit
      }
      10 -> {
        val context = captured as Context
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          // The Next label is drawn white, bold and at the showcase text size, with a
          // half-transparent black shadow of blur 3, all on top of the current LocalTextStyle.
          val nextText = context.getString(R.string.next)
          val style = composer.consume(TextKt.LocalTextStyle) as TextStyle
          val textSize = ComposeDimens.SHOWCASE_VIEW_NEXT_BUTTON_TEXT_SIZE
          val weight = FontWeight.Bold
          val shadowOffset = Offset(0.5f, 0.5f).packedValue
          TextKt.Text__4IGK_g(nextText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null,
              TextStyle.`copy_p1EtxEg$default`(style, ColorKt.White,
                  textSize, weight, null, 0L, null,
                  Shadow(Color.`copy_wmQWz5c$default`(0.5f, Color.Black), shadowOffset, 3.0f),
                  0L, null, 16769016),
              composer, 0, 0, 65534)
        } else {
          composer.skipToGroupEnd()
        }
        result = Unit
      }
      else -> {
        // This fallback handles every id not matched above, including any value past 10, and the
        // captured value must be a Pair.
        val qrData = captured as Pair<*, *>
        val composer = p2 as ComposerImpl
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          ZimHostRouteKt.QRImage(qrData, composer, 8)
        } else {
          composer.skipToGroupEnd()
        }
        result = Unit
      }
    }
    return result
  }
}
