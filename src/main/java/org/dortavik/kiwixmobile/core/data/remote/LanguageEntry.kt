package org.dortavik.kiwixmobile.core.data.remote

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Represents an <entry> tag
 */
@Serializable
@XmlSerialName(prefix = "", namespace = "http://www.w3.org/2005/Atom", value = "entry")
data class LanguageEntry(
  @XmlSerialName(prefix = "", namespace = "http://www.w3.org/2005/Atom", value = "title")
  @XmlElement(true)
  val title: String = "",
  @XmlSerialName(prefix = "dc", namespace = "http://purl.org/dc/terms/", value = "language")
  @XmlElement(true)
  val languageCode: String = "",
  @XmlSerialName(prefix = "thr", namespace = "http://purl.org/syndication/thread/1.0", value = "count")
  @XmlElement(true)
  val count: Int = 0
)
