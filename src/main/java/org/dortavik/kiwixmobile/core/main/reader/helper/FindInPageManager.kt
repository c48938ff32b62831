/*
 * Tracks find-in-page state while the WebView does the searching. find resets the counts and
 * starts an async search, and onMatches later fills the counts in from the WebView's report.
 */
package org.dortavik.kiwixmobile.core.main.reader.helper

import android.webkit.WebView

// Find in page: the text looked for, the matches the WebView reports, and moving between them.
class FindInPageManager {
  data class FindInPageUiState(
    val isActive: Boolean = false,
    val query: String = "",
    val currentMatch: Int = 0,
    val matchCount: Int = 0,
  )

  var state = FindInPageUiState()
    private set

  fun open() {
    state = FindInPageUiState(isActive = true)
  }

  fun find(webView: WebView?, query: String) {
    state = state.copy(query = query, currentMatch = 0, matchCount = 0)
    webView?.findAllAsync(query)
  }

  fun next(webView: WebView?, forward: Boolean) {
    webView?.findNext(forward)
  }

  fun close(webView: WebView?) {
    webView?.clearMatches()
    state = FindInPageUiState()
  }

  fun onMatches(activeMatchOrdinal: Int, numberOfMatches: Int) {
    // The ordinal counts from zero, so ordinal 2 of 5 matches shows as 3 of 5; with no matches,
    // both values stay 0.
    state = state.copy(currentMatch = if (numberOfMatches == 0) 0 else activeMatchOrdinal + 1, matchCount = numberOfMatches)
  }
}
