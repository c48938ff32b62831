/*
 * Returns a result chosen by kind. Kind 0 writes an accessibility description, kind 1 builds an
 * XmlOrderNode from size, and any other kind pads an Int argument with spaces. For example, size 4
 * and argument 7 give six spaces, then 7, then two spaces, nine characters in all; a number longer
 * than a pad length is left as it is by that pad.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode

class BookItemLambda12(
    val kind: Byte,
    val size: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind.toInt()) {
        0 -> {
            val configuration = p1 as SemanticsConfiguration
            // Boolean true is turned into text before size is appended, so size 3 gives the
            // description "true3".
            configuration.contentDescription = true.toString() + size
            Unit
        }
        1 -> XmlOrderNode(size)
        // Centers the number within a field of twice the size plus one.
        else -> (p1 as Int).toString().padStart(length = (size / 2) + size + 1, padChar = ' ')
            .padEnd(length = size + size + 1, padChar = ' ')
    }
}
