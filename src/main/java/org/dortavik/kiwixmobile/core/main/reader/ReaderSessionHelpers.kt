/*
 * Private suspend helpers on the reader view model that build a default tab configuration and
 * report that session restore has finished.
 */
package org.dortavik.kiwixmobile.core.main.reader

/**
 * Creates a new tab configuration with a `null` first argument and defaults for the rest.
 *
 * @receiver the view model
 */
private suspend fun CoreReaderViewModel.currentWebViewConfig() =
  newTabConfig(null)

/**
 * Notifies the view model that the session restore has completed.
 *
 * @receiver the view model
 */
private suspend fun CoreReaderViewModel.restoreSessionForWebView() {
  // Takes no arguments, so callers need only the view model.
  onSessionRestoreCompleted()
}
