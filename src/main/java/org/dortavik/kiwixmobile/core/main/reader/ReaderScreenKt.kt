/*
 * Each function here opens a restartable group on the given Composer under its own fixed key and,
 * inside it, calls the composable that draws one piece of the reader screen: the bottom bar, the
 * navigation icon, the donation buttons, the search field, the tab badge, the page progress, and
 * the read-aloud slider, times and buttons. The second argument to restartable is the callback
 * that runs the piece again. Some callbacks are written out as lambdas that call the same function
 * with the new composer. Others are capture objects turned into callbacks by asRestart.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.core.main.reader

import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.asFunction
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.BottomNavigationItems
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderUiState
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.TtsControlsItem

// The reader screen's functions in their compiled form; each body is in ReaderRoute.kt.
object ReaderScreenKt {
  /**
   * Shows the reader's bottom bar. The flags and the bookmark item pass straight to
   * ReaderBottomBar, and onAction carries the bar's taps back to the caller.
   */
  fun BottomAppBarOfReaderScreen(
    bookmarkButtonItem: BookmarkButtonItem,
    isPreviousPageButtonEnable: Boolean,
    isNextPageButtonEnable: Boolean,
    isTocButtonEnable: Boolean,
    showBottomBar: Boolean,
    repo: BottomNavigationItems,
    onAction: Function1<Any?, Unit>,
    composer: Composer,
    changed: Int,
  ) {
    // On restart, the lambda calls this function again with the same arguments, the composer it is
    // handed, and the flags that updateChangedFlags returns for changed with its lowest bit set.
    composer.restartable(-1409462180, { composer1, _ ->
      BottomAppBarOfReaderScreen(
        bookmarkButtonItem, isPreviousPageButtonEnable, isNextPageButtonEnable, isTocButtonEnable, showBottomBar, repo,
        onAction, composer1, updateChangedFlags(changed or 1),
      )
    }) {
      // When showBottomBar is false, the group stays empty, so the bar is left out of the layout
      // rather than hidden.
      if (showBottomBar) {
        ReaderBottomBar(bookmarkButtonItem, isPreviousPageButtonEnable, isNextPageButtonEnable, isTocButtonEnable, onAction)
      }
    }
  }

  fun NavigationItem(changed: Int, composer: Composer, activity: CoreMainActivity, model: CoreReaderViewModel) {
    composer.restartable(-1217741287, TwoCaptureLambda(model, activity, 11).asRestart()) { ReaderNavigationIcon(activity, model) }
  }

  fun DonationDialogButtons(onDonate: Function0<Unit>, onLater: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(1592733940, TwoCaptureLambda(onDonate, onLater, 6).asRestart()) { DonationButtons(onDonate, onLater) }
  }

  fun SearchPlaceholder(text: String, onClick: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(-684123722, TwoCaptureLambda(onClick, text, 8).asRestart()) { SearchField(text, onClick) }
  }
}

// The tab switcher's badge, in its compiled form: the number of tabs in a framed box.
class ReaderMenuState(val onAction: Function1<Any?, Unit>) {
  /**
   * A null modifier becomes the plain Modifier both in what the restart captures and in the body,
   * so Badge never receives null.
   */
  fun TabSwitcherBadge(text: String, modifier: Modifier?, composer: Composer, changed: Int) {
    composer.restartable(1006431185, ThreeCaptureLambda(this, text, modifier ?: Modifier, 1).asRestart()) { Badge(text, modifier ?: Modifier) }
  }
}

/**
 * Draws PageProgress from the whole UI state; the state and changed are captured for the restart.
 */
fun ShowProgressBarIfZIMFilePageIsLoading(state: ReaderUiState, composer: Composer, changed: Int) {
  composer.restartable(-1755046209, ReaderScreenComposableLambda(state, changed, 0).asRestart()) { PageProgress(state) }
}

fun TtsProgressSlider(
  progress: Float,
  totalTime: Long,
  onValueChange: Function1<Float, Unit>,
  onProgressChange: Function2<Float, Boolean, Unit>,
  composer: Composer,
  changed: Int,
) {
  composer.restartable(1368407713, { composer1, _ ->
    TtsProgressSlider(progress, totalTime, onValueChange, onProgressChange, composer1, updateChangedFlags(changed or 1))
  }) {
    // The slider's state lambda (TwoCaptureLambda variant 9) takes whether it is dragged first.
    TtsSlider(progress, onValueChange, onProgressChange.asFunction())
  }
}

fun TtsTimeLabelsRow(currentTime: Long, totalTime: Long, composer: Composer, changed: Int) {
  composer.restartable(-470207410, { composer1, _ ->
    TtsTimeLabelsRow(currentTime, totalTime, composer1, updateChangedFlags(changed or 1))
  }) { TtsTimes(currentTime, totalTime) }
}

fun TtsControlButtonsRow(ttsControlsItem: TtsControlsItem, onAction: Function1<Any?, Any?>, composer: Composer, changed: Int) {
  composer.restartable(217830553, { composer1, _ ->
    TtsControlButtonsRow(ttsControlsItem, onAction, composer1, updateChangedFlags(changed or 1))
  }) { TtsButtons(ttsControlsItem, onAction) }
}
