/*
 * Restarts one composable when Compose asks for recomposition. invoke takes the composer from its
 * first argument and passes the stored argument to the composable that classId picks. Bytes 0 to 3
 * pick the page loading progress bar, the TTS floating button, the next button and a ZIM
 * validation row. Any other byte falls to the download state row. Except for the validation row,
 * intValue holds the changed flags, which are recomputed with the lowest bit set before each call.
 */
package org.dortavik.kiwixmobile.core.main.reader

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.ComposerImpl
import kotlin.Unit
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel.ValidateZimItemState
import org.dortavik.kiwixmobile.core.ui.components.NextButton
import org.dortavik.kiwixmobile.core.utils.dialog.ValidateZimItemRow
import org.dortavik.kiwixmobile.nav.destination.library.online.DownloadStateRow
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.LibraryDownloadItem

// Recomposition lambda; classId selects which composable is restarted.
class ReaderScreenComposableLambda(
    private val argument: Any?,
    private val intValue: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds a validation row lambda. The row index becomes intValue, the state becomes argument
     * and classId is fixed at 3, so invoke always takes the row branch. The third parameter is
     * never stored.
     */
    constructor(index: Int, state: ValidateZimItemState, unusedFlags: Int) : this(state, index, 3.toByte())

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val impl = p1 as ComposerImpl
        // These flags are computed once for every branch from intValue with its lowest bit set.
        // Branch 3 ignores them and passes its own fixed flags, because there intValue is the row
        // index.
        val flags = updateChangedFlags(intValue or 1)
        when (classId) {
            0.toByte() -> {
                ShowProgressBarIfZIMFilePageIsLoading(
                    argument as CoreReaderViewModel.ReaderUiState,
                    impl,
                    flags,
                )
            }
            1.toByte() -> {
                TtsFloatingActionButton(
                    argument as Function1<Any?, Any?>,
                    impl,
                    flags,
                )
            }
            2.toByte() -> {
                NextButton(
                    argument as Function0<Any?>,
                    impl,
                    flags,
                )
            }
            3.toByte() -> {
                // Here the int is the row index and the flags are fixed.
                ValidateZimItemRow(
                    intValue,
                    argument as ValidateZimItemState,
                    impl,
                    updateChangedFlags(65),
                )
            }
            else -> {
                DownloadStateRow(argument as LibraryDownloadItem, impl, flags)
            }
        }
        return Unit
    }
}
