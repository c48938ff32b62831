package org.dortavik.kiwixmobile.nav.destination.library.online

import androidx.compose.runtime.MutableState
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel

// The online library's navigation icon: it closes the search while one is active, else opens the drawer.
class OnlineLibraryNavigationIconLambda(
  private val model: OnlineLibraryViewModel,
  private val activity: DortavikMainActivity,
  private val state: MutableState<*>,
) : () -> Unit {
  override fun invoke() {
    if ((state.value as OnlineLibraryViewModel.OnlineLibraryUiState).isSearchActive) model.onSearchClosed()
    else activity.openNavigationDrawer()
  }
}
