/*
 * Builds the picker's rows from the catalog's languages and the comma-joined language codes kept
 * in the data store. When the user picks or drops a language, it writes that stored list back.
 */
package org.dortavik.kiwixmobile.language.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.data.remote.DortavikService
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.onlineContentLanguages
import org.dortavik.kiwixmobile.core.utils.datastore.setOnlineContentLanguages
import org.dortavik.kiwixmobile.language.composables.LanguageListItem.HeaderItem
import org.dortavik.kiwixmobile.language.composables.LanguageListItem.LanguageItem
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.State
import org.dortavik.kiwixmobile.standalone.R

// The select_language screen: the catalog's languages, the chosen ones first.
class LanguageViewModel(private val service: DortavikService, private val dataStore: DortavikDataStore) : ViewModel() {
  val state = MutableStateFlow<State>(State.Loading)

  init {
    viewModelScope.launch {
      // A language is marked selected when its code is in the stored list, and the chosen
      // languages come first. Each group gets a header only when it is non-empty. With stored
      // codes en,fr and catalog en,de,fr, the rows are: your languages, en, fr, other languages,
      // de.
      State.follow(state, service::languages, dataStore.onlineContentLanguages) { languages, codes ->
        val (chosen, others) = languages.map { LanguageItem(it, it.languageCode in codes.split(',')) }.partition { it.isSelected }
        listOfNotNull(HeaderItem(R.string.your_languages).takeIf { chosen.isNotEmpty() }) + chosen +
          listOfNotNull(HeaderItem(R.string.other_languages).takeIf { others.isNotEmpty() }) + others
      }
    }
  }

  fun select(item: LanguageItem) = change { it + item.language.languageCode }

  fun deselect(item: LanguageItem) = change { it - item.language.languageCode }

  private fun change(codes: (Set<String>) -> Set<String>) {
    viewModelScope.launch {
      // Empty pieces are dropped, so a blank stored value becomes the empty set rather than one
      // empty code. Because the codes form a set, adding a code already present changes nothing,
      // and the order is kept: en,fr plus de gives en,fr,de.
      val chosen = dataStore.onlineContentLanguages.first().split(',').filter(String::isNotEmpty).toSet()
      dataStore.setOnlineContentLanguages(codes(chosen).joinToString(","))
    }
  }
}
