/*
 * Describes the Atom feeds for kotlinx.serialization's XML format, each class matching an element
 * in the Atom namespace. Every field has a default, so an element or attribute that is absent
 * decodes to an empty string, zero, an empty Name or an empty list rather than failing.
 */
package org.dortavik.kiwixmobile.core.data.remote

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName
import nl.adaptivity.xmlutil.serialization.XmlValue

/**
 * Namespace that every element named in this file is matched in.
 */
private const val ATOM = "http://www.w3.org/2005/Atom"

// The catalog's feed of books, one entry each.
@Serializable
@XmlSerialName("feed", ATOM, "")
data class BookFeed(val entries: List<BookEntry> = emptyList())

// The catalog's feed of languages, each decoded by LanguageEntry.
@Serializable
@XmlSerialName("feed", ATOM, "")
data class LanguageFeed(val entries: List<LanguageEntry> = emptyList())

/**
 * Fields marked XmlElement(true) are read from child elements. author and publisher are nested
 * elements, each holding a name child. links gathers the repeated link elements.
 */
@Serializable
@XmlSerialName("entry", ATOM, "")
data class BookEntry(
  @XmlElement(true) @XmlSerialName("id", ATOM, "") val id: String = "",
  @XmlElement(true) @XmlSerialName("title", ATOM, "") val title: String = "",
  @XmlElement(true) @XmlSerialName("updated", ATOM, "") val updated: String = "",
  @XmlElement(true) @XmlSerialName("summary", ATOM, "") val summary: String = "",
  @XmlElement(true) @XmlSerialName("language", ATOM, "") val language: String = "",
  @XmlElement(true) @XmlSerialName("tags", ATOM, "") val tags: String = "",
  @XmlElement(true) @XmlSerialName("articleCount", ATOM, "") val articleCount: Long = 0,
  @XmlSerialName("author", ATOM, "") val author: Name = Name(),
  @XmlSerialName("publisher", ATOM, "") val publisher: Name = Name(),
  val links: List<BookLink> = emptyList(),
) {
  /** The link of the book's file. */
  val download get() = links.firstOrNull { it.type == "application/x-zim" }
}

@Serializable
data class Name(@XmlElement(true) @XmlSerialName("name", ATOM, "") val name: String = "")

/**
 * rel, href, type and length are attributes of each link element; a length that is absent reads as
 * 0.
 */
@Serializable
@XmlSerialName("link", ATOM, "")
data class BookLink(val rel: String = "", val href: String = "", val type: String = "", val length: Long = 0)
