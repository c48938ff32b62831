package org.dortavik.kiwixmobile.core.page

// The content type of a lazy grid's items under the name the reader's tab grid gives it.
typealias PageScreenIndexedContentType = PageListContentTypeLambda
