/*
 * Toast effect whose only payload is the message text to show.
 */
package org.dortavik.kiwixmobile.core.main.reader

  data class ShowToast(
    val message: String
  ) : ReaderEffect
