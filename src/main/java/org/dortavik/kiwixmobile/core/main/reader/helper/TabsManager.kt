package org.dortavik.kiwixmobile.core.main.reader.helper

import android.webkit.WebView

// The reader's open tabs, each a WebView, and the one that shows.
class TabsManager {
  data class TabsState(val webViews: List<WebView>, val currentWebViewIndex: Int)

  private val webViews = ArrayList<WebView>()
  private var currentIndex = -1

  val state get() = TabsState(webViews.toList(), currentIndex)
  val currentWebView get() = webViews.getOrNull(currentIndex)

  fun add(webView: WebView, select: Boolean) {
    webViews += webView
    if (select || currentIndex < 0) currentIndex = webViews.lastIndex
  }

  fun select(index: Int) {
    if (webViews.isNotEmpty()) currentIndex = index.coerceIn(0, webViews.lastIndex)
  }

  /** Closes a tab; the tab after it shows next, or the one before when it was the last. */
  fun close(index: Int): WebView = webViews.removeAt(index).also {
    if (index < currentIndex || currentIndex == webViews.size) currentIndex--
  }

  fun closeAll(): List<WebView> = webViews.toList().also {
    webViews.clear()
    currentIndex = -1
  }
}
