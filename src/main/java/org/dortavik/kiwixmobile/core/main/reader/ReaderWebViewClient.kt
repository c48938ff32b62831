@file:Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")

package org.dortavik.kiwixmobile.core.main.reader

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

// The reader's WebView client: answers the book's requests from the archive and sends links on.
class ReaderWebViewClient(private val model: CoreReaderViewModel) : WebViewClient() {
  override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? = model.response(url)

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = model.onLinkClicked(view, url)

  override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) = model.onPageChanged(view)

  override fun onPageFinished(view: WebView, url: String?) = model.onPageChanged(view)
}

// Loading progress and full-screen video of the reader's pages.
class ReaderWebChromeClient(private val model: CoreReaderViewModel) : WebChromeClient() {
  override fun onProgressChanged(view: WebView, newProgress: Int) = model.onProgress(view, newProgress)

  override fun onShowCustomView(view: View, callback: CustomViewCallback) = model.showCustomView(view, callback)

  override fun onHideCustomView() = model.showCustomView(null, null)
}
