/*
 * Stores the arguments for one of two composable screens and renders that screen when invoked. The
 * first constructor sets kind 0 for BookDetails, and the second sets kind 1 for PageScreenRoute.
 * The untyped slots first, second and third hold different values for each kind, and invoke casts
 * them back, so a slot holding the wrong type throws ClassCastException. The string fields and
 * count keep the same order for both screens.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.page.PageScreenRoute
import kotlinx.coroutines.flow.Flow
import org.dortavik.kiwixmobile.core.page.viewmodel.PageViewModel

class BookItemLambda14 {
    /**
     * Kind is 0 or 1, fixed by the constructor that was used. Any value other than 0 takes the
     * PageScreenRoute branch.
     */
    val kind: Byte
    val first: Any?
    val text1: String
    val text2: String
    val text3: String
    val second: Any?
    val count: Int
    val text4: String
    val third: Any?

    constructor(
        modifier: Modifier,
        firstText: String,
        secondText: String,
        thirdText: String,
        list: List<*>,
        count: Int,
        fourthText: String,
        fifthText: String
    ) {
        kind = 0
        first = modifier
        text1 = firstText
        text2 = secondText
        text3 = thirdText
        second = list
        this.count = count
        text4 = fourthText
        third = fifthText
    }

    constructor(
        firstText: String,
        secondText: String,
        thirdText: String,
        count: Int,
        fourthText: String,
        flow: Flow<*>,
        function: () -> Any?,
        model: PageViewModel
    ) {
        kind = 1
        // For kind 1 the flow goes in first, the view model in second and the callback in third,
        // which matches the casts in invoke.
        first = flow
        text1 = firstText
        text2 = secondText
        text3 = thirdText
        second = model
        this.count = count
        text4 = fourthText
        third = function
    }

    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            0 -> BookDetails(
                first as Modifier,
                text1,
                text2,
                text3,
                second as List<Nothing>,
                count,
                text4,
                third as String
            )
            else -> PageScreenRoute(
                text1,
                text2,
                text3,
                count,
                text4,
                first as Flow<Nothing>,
                third as () -> Unit,
                second as PageViewModel
            )
        }
    }
}
