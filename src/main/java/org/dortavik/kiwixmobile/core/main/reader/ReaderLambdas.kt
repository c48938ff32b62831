package org.dortavik.kiwixmobile.core.main.reader

import android.webkit.WebView
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderAction
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager.TabsState
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower

// The navigation history dialog's pick: the view model goes to the chosen page.
class NavigationHistoryPickLambda(private val model: CoreReaderViewModel, private val id: Int) : (Any?) -> Unit {
  override fun invoke(item: Any?) = model.goToHistoryItem(item as NavigationHistoryListItem)
}

// The navigation history dialog's other button: the view model clears the tab's history.
class ClearNavigationHistoryLambda(private val model: CoreReaderViewModel, private val id: Int) : () -> Unit {
  override fun invoke() = model.clearNavigationHistory()
}

// Closes the dialog that the shower shows (the note dialog, 0, or the navigation history, 1).
class DismissDialogLambda(private val shower: AlertDialogShower, private val id: Int) : () -> Unit {
  override fun invoke() = shower.dismiss()
}

// Sends the slider's new read-aloud position (classId 4) as a reader action.
class ReaderScreenFunctionLambda(private val onAction: Function1<Any?, Any?>, private val classId: Byte) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    onAction(ReaderAction.TtsSeekTo(value as Float))
  }
}

// One card of the tab switcher grid: the tab's page title, a close button, a tap shows the tab.
class TabSwitcherViewIndexedItemContent(
  private val webViews: List<WebView>,
  private val state: TabsState,
  private val isDarkTheme: Boolean,
  private val onAction: Function1<Any?, Any?>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
  override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
    composer.bridge { TabCard(webViews[index], index, index == state.currentWebViewIndex, isDarkTheme, onAction) }
  }
}
