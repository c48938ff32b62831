/*
 * Maps one Atom entry element onto an object through the xmlutil serializer, reading each property
 * from a same-named child element in the Atom namespace.
 */
package org.dortavik.kiwixmobile.core.data.remote

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Every property has a default, so absent children decode as empty strings, or null for link,
 * instead of failing.
 */
@Serializable
@XmlSerialName("entry", "http://www.w3.org/2005/Atom", "")
data class CategoryEntry(
    @XmlElement(true)
    @XmlSerialName("title", "http://www.w3.org/2005/Atom", "")
    var title: String = "",
    @XmlElement(true)
    @XmlSerialName("id", "http://www.w3.org/2005/Atom", "")
    var id: String = "",
    @XmlElement(true)
    @XmlSerialName("updated", "http://www.w3.org/2005/Atom", "")
    var updated: String = "",
    @XmlElement(true)
    @XmlSerialName("content", "http://www.w3.org/2005/Atom", "")
    var content: String = "",
    @XmlElement(true)
    @XmlSerialName("link", "http://www.w3.org/2005/Atom", "")
    var link: CategoryLink? = null
)
