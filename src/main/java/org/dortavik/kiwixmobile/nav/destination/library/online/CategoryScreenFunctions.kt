/*
 * Draws the category picker: a list of radio rows, one per category, or an error text or a spinner
 * while there is nothing to choose. Both functions take the composer and a changed flag as
 * explicit parameters. Each runs its body inside composer.restartable, with a fixed key and an
 * object built from its three arguments. A tap on a row or on its radio button passes that row's
 * item to onClick.
 */
@file:Suppress("FunctionName")

package org.dortavik.kiwixmobile.nav.destination.library.online

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryListItem
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.State
import org.dortavik.kiwixmobile.standalone.R

// The select_category screen's functions in their compiled form.
object CategoryScreenFunctions {
  /**
   * The whole row and its radio button report the same item. An empty category title is shown with
   * the all-categories label.
   */
  fun CategoryItemRow(modifier: Modifier, item: CategoryListItem.CategoryItem, onClick: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(1263190435, ThreeCaptureLambda(modifier, item, onClick, 19).asRestart()) {
      Row(modifier.fillMaxWidth().clickable { onClick(item) }.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(item.isSelected, { onClick(item) })
        Text(item.category.title.ifEmpty { stringResource(R.string.all_categories) })
      }
    }
  }

  /** The categories of [state], or while there are none, why. */
  fun CategoryList(state: State, context: Context, onClick: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(-470131012, ThreeCaptureLambda(state, context, onClick, 20).asRestart()) {
      when (state) {
        is State.Content -> LazyColumn {
          // Each item is cast to CategoryItem, so Content given here must hold only those. Each
          // row gets the composer current at that point and a changed flag of 0.
          items(state.items) { CategoryItemRow(Modifier, it as CategoryListItem.CategoryItem, onClick, currentComposer, 0) }
        }
        is State.Error -> Text(context.getString(state.message), Modifier.padding(16.dp))
        // Loading is an object, so it is matched by equality rather than by type.
        State.Loading -> Loading()
      }
    }
  }
}
