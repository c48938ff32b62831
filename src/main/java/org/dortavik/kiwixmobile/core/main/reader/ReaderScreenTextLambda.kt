/*
 * Renders the stored string in one of three ways picked by classId. Byte 0 shows it as the content
 * of a plain tooltip. Byte 1 shows it as semi-bold, upper-case button text in the label
 * typography, and any other byte as medium-weight, upper-case dialog button text at a fixed size.
 * Each branch takes the composer and the changed flags from its second and third arguments and
 * skips its group when Compose reports nothing to redo. Colors and text styles come from the
 * current Material color scheme and typography through composition locals.
 */
package org.dortavik.kiwixmobile.core.main.reader

import androidx.compose.foundation.layout.RowScope
import org.dortavik.kiwixmobile.core.compat.RoundedCornerShapeKt
import org.dortavik.kiwixmobile.core.compat.TooltipKt
import androidx.compose.material3.ColorScheme
import org.dortavik.kiwixmobile.core.compat.ColorSchemeKt
import org.dortavik.kiwixmobile.core.compat.TextKt
import androidx.compose.material3.TooltipScopeImpl
import androidx.compose.material3.Typography
import org.dortavik.kiwixmobile.core.compat.TypographyKt
import androidx.compose.runtime.ComposerImpl
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale
import kotlin.Unit
import kotlin.jvm.functions.Function3
import org.dortavik.kiwixmobile.core.utils.ComposeDimens
import org.dortavik.kiwixmobile.language.LanguageScreenTextLambda
import org.dortavik.kiwixmobile.core.compat.shouldExecute
import org.dortavik.kiwixmobile.core.compat.`copy_p1EtxEg$default`

// Tooltip or upper-case button text for the given string, chosen by classId.
class ReaderScreenTextLambda(
    private val s: String,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0.toByte() -> {
                val scope = receiver as TooltipScopeImpl
                val impl = p2 as ComposerImpl
                var intValue = p3 as Int
                // When the low bits leave the scope's state unknown, the composer is asked whether
                // the tooltip scope changed. The answer is folded into the flags as 4 for changed
                // or 2 for unchanged, and bit 8 selects instance comparison over equality.
                if ((intValue and 6) == 0) {
                    val changed = if ((intValue and 8) == 0) impl.changed(scope) else impl.changedInstance(scope)
                    intValue = intValue or (if (changed) 4 else 2)
                }
                if (impl.shouldExecute(intValue and 1, (intValue and 0x13) != 18)) {
                    val shapeSize = ComposeDimens.EXTRA_SMALL_ROUND_SHAPE_SIZE
                    // The tooltip uses an 8-unit rounded shape and the scheme's inverse surface
                    // color pair. The text inside is drawn by LanguageScreenTextLambda with the
                    // same string.
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    val local = ColorSchemeKt.LocalColorScheme
                    val inverseSurface = (impl.consume(local) as ColorScheme).inverseSurface
                    TooltipKt.PlainTooltip_7QI4Sbk(
                        scope,
                        null,
                        0L,
                        shape,
                        (impl.consume(local) as ColorScheme).inverseOnSurface,
                        inverseSurface,
                        ComposableLambdaKt.rememberComposableLambda(370791114, LanguageScreenTextLambda(s), impl),
                        impl,
                        (intValue and 0xe) or 0x6000000,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                // Each branch returns Unit on its own, because the when is the last statement and
                // has no shared return.
                return Unit
            }
            1.toByte() -> {
                receiver as RowScope
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Locale.ROOT keeps upper-casing the same in every device language. For
                    // example, a Turkish locale does not turn i into a dotted capital I.
                    val text = s.uppercase(Locale.ROOT)
                    // Beyond the text and the default letter spacing, only the style is set: the
                    // labelLarge style from the current typography, copied with
                    // FontWeight.SemiBold.
                    TextKt.Text__4IGK_g(
                        text, null, 0L, 0L, null, null, null, ComposeDimens.DEFAULT_LETTER_SPACING,
                        null, null, 0L, 0, false, 0, 0, null,
                        TextStyle.`copy_p1EtxEg$default`(
                            (impl.consume(TypographyKt.LocalTypography) as Typography).labelLarge,
                            0L, 0L, FontWeight.SemiBold, null, 0L, null, null, 0L, null, 16777211,
                        ),
                        impl, 0, 0,
                        65406,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any classId other than 0 and 1 lands here, so this branch is the dialog button
                // form.
                receiver as RowScope
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Uses the same upper-casing as the button branch. The size, weight and letter
                    // spacing are passed one by one from the dialog button dimensions instead of
                    // through a typography style.
                    val text = s.uppercase(Locale.ROOT)
                    val weight = FontWeight.Medium
                    val letterSpacing = ComposeDimens.DIALOG_BUTTON_TEXT_LETTER_SPACING
                    TextKt.Text__4IGK_g(
                        text, null, 0L, ComposeDimens.DIALOG_BUTTONS_TEXT_SIZE, null, weight, null, letterSpacing,
                        null, null, 0L, 0, false, 0, 0, null, null, impl, 196608, 0, 130902,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
