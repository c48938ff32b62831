package org.dortavik.kiwixmobile.core.data.remote

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Represents a <link> tag
 */
@Serializable
@XmlSerialName(prefix = "", namespace = "http://www.w3.org/2005/Atom", value = "link")
data class CategoryLink(
  @XmlElement(false) val rel: String = "",
  @XmlElement(false) val href: String = "",
  @XmlElement(false) val type: String = ""
)
