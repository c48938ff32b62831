@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.page.PageRoute
import org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel
import org.dortavik.kiwixmobile.standalone.R

// The bookmarks page in its compiled form; the page's body is in core/page/PageScreen.kt.
object BookmarkScreenFunctions {
  fun BookmarkScreenRoute(onBack: Function0<Unit>, model: BookmarkViewModel, composer: Composer, changed: Int) {
    composer.restartable(-1340427566, TwoCaptureLambda(onBack, model, 12).asRestart()) { PageRoute(R.string.bookmarks, R.string.no_bookmarks, R.string.delete_all_bookmarks, onBack, model) }
  }
}
