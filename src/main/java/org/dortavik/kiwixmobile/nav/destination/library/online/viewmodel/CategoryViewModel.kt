package org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.data.remote.CategoryEntry
import org.dortavik.kiwixmobile.core.data.remote.DortavikService
import org.dortavik.kiwixmobile.core.data.remote.WifiOnlyException
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.onlineContentCategory
import org.dortavik.kiwixmobile.core.utils.datastore.setOnlineContentCategory
import org.dortavik.kiwixmobile.standalone.R

// What a filter screen shows: its list while loading, the list, or why there is none.
sealed class State {
  data object Loading : State()
  data class Content(val items: List<Any>) : State()
  data class Error(val message: Int) : State()

  companion object {
    /** The message for a catalog that could not be read. */
    fun messageOf(e: Exception) = if (e is WifiOnlyException) R.string.no_wifi_connection else R.string.catalog_error

    /** Loads from the catalog, then follows [selected] with the [items] built from both. */
    suspend fun <T, S> follow(state: MutableStateFlow<State>, load: suspend () -> T, selected: Flow<S>, items: (T, S) -> List<Any>) {
      val loaded = try {
        load()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        state.value = Error(messageOf(e))
        return
      }
      selected.collect { state.value = Content(items(loaded, it)) }
    }
  }
}

sealed class CategoryListItem {
  /** A category of the catalog; the one with an empty id stands for all. */
  data class CategoryItem(val category: CategoryEntry, val isSelected: Boolean) : CategoryListItem()
}

// The select_category screen: the catalog's categories, one of them chosen.
class CategoryViewModel(private val service: DortavikService, private val dataStore: DortavikDataStore) : ViewModel() {
  val state = MutableStateFlow<State>(State.Loading)

  init {
    viewModelScope.launch {
      State.follow(state, service::categories, dataStore.onlineContentCategory) { categories, selected ->
        (listOf(CategoryEntry()) + categories).map { CategoryListItem.CategoryItem(it, it.id == selected) }
      }
    }
  }

  /** Keeps the category, then calls [onSaved]. */
  fun select(item: CategoryListItem.CategoryItem, onSaved: () -> Unit) {
    viewModelScope.launch {
      dataStore.setOnlineContentCategory(item.category.id)
      onSaved()
    }
  }
}
