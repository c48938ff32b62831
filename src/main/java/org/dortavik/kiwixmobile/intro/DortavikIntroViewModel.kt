package org.dortavik.kiwixmobile.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setShowIntro

// The intro of the app's first start; once it is finished it does not show again.
class DortavikIntroViewModel(private val dortavikDataStore: DortavikDataStore) : ViewModel() {
  /** Records that the intro was seen, then goes on: leaving the intro ends this view model. */
  fun setIntroShown(then: () -> Unit) {
    viewModelScope.launch {
      dortavikDataStore.setShowIntro(false)
      then()
    }
  }
}
