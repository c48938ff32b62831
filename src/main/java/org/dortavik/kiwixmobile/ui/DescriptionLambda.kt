/*
 * Applies one of two kinds of setup to the object it is given, chosen by kind. A semantics
 * configuration gets an accessibility description, or a TextView gets its text and link handling.
 * Every branch returns Unit, and an object of the wrong type for the kind throws
 * ClassCastException.
 */
package org.dortavik.kiwixmobile.ui

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.core.text.util.LinkifyCompat

class DescriptionLambda(
    val text: String,
    val number: Int,
    val kind: Byte
) : (Any?) -> Any {
    // Kinds 0 to 4 set a content description, any other kind configures a TextView.
    override fun invoke(p1: Any?): Any = when (kind.toInt()) {
        // The description is text followed directly by number with no separator, so text "Book"
        // and number 3 give "Book3". Kinds 1 to 4 build the same string.
        0 -> {
            val configuration = p1 as SemanticsConfiguration
            configuration.contentDescription = StringBuilder(text).append(number).toString()
            Unit
        }
        1 -> {
            val configuration = p1 as SemanticsConfiguration
            configuration.contentDescription = text + number
            Unit
        }
        2 -> {
            val configuration = p1 as SemanticsConfiguration
            configuration.contentDescription = text + number
            Unit
        }
        3 -> {
            val configuration = p1 as SemanticsConfiguration
            configuration.contentDescription = StringBuilder(text).append(number).toString()
            Unit
        }
        4 -> {
            val configuration = p1 as SemanticsConfiguration
            configuration.contentDescription = StringBuilder(text).append(number).toString()
            Unit
        }
        else -> {
            val view = p1 as TextView
            view.text = text
            // The float textSize setter works in scaled pixels, while number sets the minimum
            // height in pixels.
            view.textSize = 14.0f
            view.setMinHeight(number)
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // Linkify turns URLs in the text into link spans, and LinkMovementMethod makes those
            // spans respond to taps.
            LinkifyCompat.addLinks(view, Linkify.ALL)
            view.movementMethod = LinkMovementMethod.getInstance()
            Unit
        }
    }
}
