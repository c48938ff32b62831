/*
 * Payload-free effect; being a data object, there is exactly one instance.
 */
package org.dortavik.kiwixmobile.core.main.reader

  data object ShowTTSLanguageDialog : ReaderEffect
