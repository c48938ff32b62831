/*
 * Routes the bookmarks, notes and history screens and their page list through
 * composer.restartable. The three routes share PageRoute and differ only in their view model and
 * the three string resources they pass.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.page.PageListContent
import org.dortavik.kiwixmobile.core.page.PageRoute
import org.dortavik.kiwixmobile.core.page.PageRow
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel
import org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel
import org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel
import org.dortavik.kiwixmobile.standalone.R

// The bookmarks, history and notes pages' functions in their compiled form; each body is in
// core/page/PageScreen.kt.
object PageScreenFunctions {
  fun BookmarkScreenRoute(onBack: Function0<Unit>, model: BookmarkViewModel, composer: Composer, changed: Int) {
    // Passes the bookmarks, no_bookmarks and delete_all_bookmarks resource ids in the same
    // positions the notes and history routes use for their own.
    composer.restartable(-1340427566, TwoCaptureLambda(onBack, model, 12).asRestart()) { PageRoute(R.string.bookmarks, R.string.no_bookmarks, R.string.delete_all_bookmarks, onBack, model) }
  }

  fun NotesScreenRoute(onBack: Function0<Unit>, model: NotesViewModel, composer: Composer, changed: Int) {
    composer.restartable(1228468409, TwoCaptureLambda(onBack, model, 15).asRestart()) { PageRoute(R.string.notes, R.string.no_notes, R.string.delete_all_notes, onBack, model) }
  }

  fun HistoryScreenRoute(onBack: Function0<Unit>, model: HistoryViewModel, composer: Composer, changed: Int) {
    composer.restartable(-1960251338, TwoCaptureLambda(onBack, model, 13).asRestart()) { PageRoute(R.string.history, R.string.no_history, R.string.delete_all_history, onBack, model) }
  }

  fun PageList(pages: List<*>, onClick: Function1<Any?, Unit>, onDelete: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    // ThreeCaptureLambda variant 8 re-calls this with the pages first, then onClick and onDelete,
    // using updateChangedFlags(1).
    composer.restartable(-1594829014, ThreeCaptureLambda(pages, onClick, onDelete, 8).asRestart()) { PageListContent(pages, onClick, onDelete) }
  }

  /** A row of a page list: a tap calls [onClick], its delete button [onDelete]. */
  @Composable
  fun PageListItem(index: Int, page: Page, onClick: (Page) -> Unit, onDelete: (Page) -> Unit) {
    // Unlike the other members, this is not wrapped in restartable; it forwards straight to
    // PageRow with callbacks typed on Page.
    PageRow(index, page, onClick, onDelete)
  }
}
