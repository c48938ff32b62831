/*
 * Fills a lazy grid with one interval that holds an item for every open tab in the TabsState.
 * invoke receives the interval content and builds the key, the content type and the item content
 * from the same webViews list. It then appends a single interval whose item count is that list's
 * size. Each item is drawn by TabSwitcherViewIndexedItemContent, which gets the list, the state,
 * the flag and the callback unchanged.
 */
package org.dortavik.kiwixmobile.core.main.reader

import org.dortavik.kiwixmobile.core.compat.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import org.dortavik.kiwixmobile.core.compat.GridSpans
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.ListIndexKeyLambda
import kotlin.Unit
import org.dortavik.kiwixmobile.core.compat.ListItemKeyLambda
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager.TabsState
import org.dortavik.kiwixmobile.core.page.PageListContentTypeLambda

// Adds one grid interval holding an item for every open tab.
class ReaderScreenTabsIntervalLambda(
    private val state: TabsState,
    private val flag: Boolean,
    private val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val content = p1 as LazyGridIntervalContent
        val webViews = state.webViews
        val keyLambda = ListItemKeyLambda(21.toByte())
        // The size is read once, when this lambda runs. The interval therefore holds exactly as
        // many items as webViews had at that moment, and zero when no tab is open.
        val size = webViews.size
        val key = ListIndexKeyLambda(
            keyLambda,
            webViews,
            3.toByte(),
        )
        val contentType = PageListContentTypeLambda(webViews, 2.toByte())
        val itemContent = TabSwitcherViewIndexedItemContent(webViews, state, flag, callback)
        val impl = ComposableLambdaImpl(1229287273, true, itemContent)
        content.intervals.addInterval(
            size,
            LazyGridInterval(key, GridSpans.SingleCell, contentType, impl),
        )
        return Unit
    }
}
