/*
 * Turns a click into one ReaderAction passed to the given function, with classId choosing the
 * action. A single class covers the table of contents drawer, TTS playback and voices,
 * find-in-page, bookmarks, back and forward, home, search, library, the donate prompt and
 * back-to-top. Each call site therefore changes only the byte. The byte is fixed at construction,
 * so one instance always sends the same action, and invoke always returns Unit.
 */
package org.dortavik.kiwixmobile.core.main.reader

import kotlin.Unit
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderAction

// Click handler that sends the reader action chosen by classId.
class ReaderScreenActionLambda(
    private val function: Function1<Any?, Any?>,
    private val classId: Byte,
) : Function0<Unit> {
    /**
     * Each click runs exactly one branch and calls function exactly once.
     */
    override fun invoke(): Unit {
        when (classId) {
            0.toByte() -> {
                function.invoke(ReaderAction.CloseTocDrawer)
            }
            1.toByte() -> {
                function.invoke(ReaderAction.ShowVoiceSelectionDialog)
            }
            2.toByte() -> {
                function.invoke(ReaderAction.CycleTtsSpeed)
            }
            3.toByte() -> {
                function.invoke(ReaderAction.PauseTts)
            }
            4.toByte() -> {
                // Id 4 sends the same CloseTocDrawer action as id 0, so either byte closes the
                // drawer.
                function.invoke(ReaderAction.CloseTocDrawer)
            }
            5.toByte() -> {
                function.invoke(ReaderAction.ForwardTts10s)
            }
            6.toByte() -> {
                function.invoke(ReaderAction.StopTts)
            }
            7.toByte() -> {
                function.invoke(ReaderAction.RewindTts10s)
            }
            8.toByte() -> {
                function.invoke(ReaderAction.BackToTopButtonClick)
            }
            9.toByte() -> {
                function.invoke(ReaderAction.FindInPageNextClicked)
            }
            10.toByte() -> {
                function.invoke(ReaderAction.FindInPagePreviousClicked)
            }
            11.toByte() -> {
                function.invoke(ReaderAction.FindInPageCloseClicked)
            }
            12.toByte() -> {
                function.invoke(ReaderAction.OpenLibrary)
            }
            13.toByte() -> {
                // Ids 13 and 26 form the pair that hides and shows the TTS controls overlay.
                function.invoke(ReaderAction.DismissTtsControlsOverlay)
            }
            14.toByte() -> {
                // Bookmark, previous and next each use two adjacent ids, the short click first and
                // the long click second.
                function.invoke(ReaderAction.BookmarkClicked)
            }
            15.toByte() -> {
                function.invoke(ReaderAction.BookmarkLongClicked)
            }
            16.toByte() -> {
                function.invoke(ReaderAction.PreviousClicked)
            }
            17.toByte() -> {
                function.invoke(ReaderAction.PreviousLongClicked)
            }
            18.toByte() -> {
                function.invoke(ReaderAction.HomeClicked)
            }
            19.toByte() -> {
                function.invoke(ReaderAction.NextClicked)
            }
            20.toByte() -> {
                function.invoke(ReaderAction.NextLongClicked)
            }
            21.toByte() -> {
                function.invoke(ReaderAction.OpenTocDrawer)
            }
            22.toByte() -> {
                function.invoke(ReaderAction.DismissVoiceSelectionDialog)
            }
            23.toByte() -> {
                // OpenSearch is constructed on every click with its default arguments. The other
                // actions are passed without a constructor call.
                function.invoke(ReaderAction.OpenSearch())
            }
            24.toByte() -> {
                // Ids 24 and 25 are the two choices of the donate prompt.
                function.invoke(ReaderAction.DonateButtonClick)
            }
            25.toByte() -> {
                function.invoke(ReaderAction.DonateLaterButtonClick)
            }
            26.toByte() -> {
                function.invoke(ReaderAction.ShowTtsControlsOverlay)
            }
            else -> {
                function.invoke("")
            }
        }
        return Unit
    }
}
