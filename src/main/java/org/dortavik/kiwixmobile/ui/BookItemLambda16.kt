/*
 * Stores the arguments for one of six composables and renders the one picked by kind when invoked.
 * Three constructors fix the kind: 0 for BookTitle, 1 for ErrorActivityScreen and 5 for
 * BookAnnotatedTitle. The constructor that takes an explicit kind serves the list items 2 to 4,
 * which keep their item, their callback or actions, and their second callback in first, second and
 * third. invoke casts these untyped slots back, so a slot of the wrong type throws
 * ClassCastException.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import org.dortavik.kiwixmobile.core.error.ErrorActivityScreen
import org.dortavik.kiwixmobile.core.help.PageScreenFunctions
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.nav.destination.library.online.DownloadBookItem
import org.dortavik.kiwixmobile.nav.destination.library.online.OnlineBookItem
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem

class BookItemLambda16 {
    val kind: Byte
    val count: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val total: Int

    constructor(count: Int, total: Int, list: List<*>, function: () -> Any?, otherFunction: () -> Any?) {
        kind = 1
        this.count = count
        this.total = total
        first = list
        second = function
        third = otherFunction
    }

    /**
     * A kind outside 0 to 4 given here falls to the BookAnnotatedTitle branch, which casts first
     * and third to String.
     */
    constructor(count: Int, first: Any?, second: Any?, function: (Any?) -> Any?, total: Int, kind: Byte) {
        this.kind = kind
        this.count = count
        this.first = first
        this.second = second
        third = function
        this.total = total
    }

    constructor(text: String, count: Int, modifier: Modifier, style: TextStyle, total: Int) {
        kind = 0
        this.count = count
        first = text
        second = modifier
        third = style
        this.total = total
    }

    /**
     * The second text is kept in third and the modifier in second. invoke passes first, third,
     * count, second, which restores the order text, other text, count, modifier.
     */
    constructor(text: String, otherText: String, count: Int, modifier: Modifier, total: Int) {
        kind = 5
        this.count = count
        first = text
        second = modifier
        third = otherText
        this.total = total
    }

    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            0 -> BookTitle(
                first as String,
                count,
                second as Modifier,
                third as TextStyle
            )
            1 -> ErrorActivityScreen(
                count,
                total,
                first as List<Nothing>,
                second as () -> Unit,
                third as () -> Unit
            )
            2 -> PageScreenFunctions.PageListItem(
                count,
                first as Page,
                second as (Page) -> Unit,
                third as (Page) -> Unit
            )
            3 -> DownloadBookItem(
                count,
                first as LibraryListItem.LibraryDownloadItem,
                second as (LibraryListItem.LibraryDownloadItem) -> Unit,
                third as (LibraryListItem.LibraryDownloadItem) -> Unit
            )
            4 -> OnlineBookItem(
                count,
                first as LibraryListItem.BookItem,
                second as MainRepositoryActions,
                third as (LibraryListItem.BookItem) -> Unit
            )
            else -> BookAnnotatedTitle(
                first as String,
                third as String,
                count,
                second as Modifier
            )
        }
    }
}
