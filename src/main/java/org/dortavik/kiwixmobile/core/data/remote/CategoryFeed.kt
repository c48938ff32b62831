/*
 * Decodes an Atom feed root element into its list of CategoryEntry items.
 */
package org.dortavik.kiwixmobile.core.data.remote

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each repeated entry child becomes one CategoryEntry in entries, in document order.
 */
@Serializable
@XmlSerialName("feed", "http://www.w3.org/2005/Atom", "")
data class CategoryFeed(
    @Suppress("SpellCheckingInspection")
    @XmlSerialName("entry", "http://www.w3.org/2005/Atom", "")
    var entries: MutableList<CategoryEntry>? = null
)
