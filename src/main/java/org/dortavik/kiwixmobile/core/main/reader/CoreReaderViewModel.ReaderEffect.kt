/*
 * Marker type for the reader's one-off effects; sealed, so implementations stay in this package.
 */
package org.dortavik.kiwixmobile.core.main.reader

  sealed interface ReaderEffect
