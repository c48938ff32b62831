/*
 * Draws the list screens built on PageViewModel. PageScreenRoute collects the model's state and
 * runs its side effects against the activity. It lays out an app bar with a delete-all action, a
 * search field, an all-books switch, and either an empty message or the list. Edits, switch flips,
 * taps and deletes go straight back to model methods. PageListContent emits one lazy row per item,
 * and PageRow draws a page with its icon, title, book name and delete button.
 */
package org.dortavik.kiwixmobile.core.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import org.dortavik.kiwixmobile.core.help.PageScreenFunctions
import org.dortavik.kiwixmobile.core.help.SideEffectFunctions
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.page.viewmodel.PageViewModel
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShowerKt
import org.dortavik.kiwixmobile.core.utils.dialog.DortavikDialog
import org.dortavik.kiwixmobile.intro.ButtonContentLambda
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.BookIconAndSize
import org.dortavik.kiwixmobile.ui.BookItemLambda14
import org.dortavik.kiwixmobile.ui.BookItemLambda16

/** A page screen with its texts, through BookItemLambda14 (kind 1). */
@Composable
internal fun PageRoute(title: Int, noItems: Int, deleteAllMessage: Int, onBack: () -> Unit, model: PageViewModel) {
  // Titles and hints are resolved to strings here, but deleteAllMessage stays a resource id. The
  // lambda object is built and invoked at once.
  BookItemLambda14(
    stringResource(title),
    stringResource(noItems),
    stringResource(R.string.search),
    deleteAllMessage,
    stringResource(R.string.all_books),
    model.effects,
    onBack,
    model,
  )()
}

/** The list of a page model: a search field, the all books switch, the items, and deleting all that are listed. */
@Composable
fun PageScreenRoute(
  screenTitle: String,
  noItemsString: String,
  searchQueryHint: String,
  deleteAllMessage: Int,
  switchString: String,
  effects: Flow<SideEffect>,
  onBack: () -> Unit,
  model: PageViewModel,
) {
  val state by model.state.collectAsState()
  // Remembered so that the same shower, and any dialog it holds, survives recomposition.
  val shower = remember { AlertDialogShower() }
  // Every effect is cast to SideEffect and run with the host activity, which must be a
  // CoreMainActivity or the cast throws.
  SideEffectFunctions.CollectSideEffectWithActivity(
    effects,
    { effect, activity -> (effect as SideEffect).invokeWith(activity as CoreMainActivity) },
    currentComposer,
    0,
  )
  // The action is enabled only while items are listed. Confirming the dialog deletes
  // state.pageItems, the same items the list shows.
  val deleteAll = ActionMenuItem(
    IconItem.Vector(Icons.Default.Delete),
    R.string.delete_all,
    { shower.show(DortavikDialog.DeleteAllPages(deleteAllMessage), { model.delete(state.pageItems) }) },
    state.pageItems.isNotEmpty(),
    testingTag = "deleteAllPages",
  )
  Scaffold(
    topBar = {
      ComponentFunctions.DortavikAppBar(
        null,
        screenTitle,
        ComposableLambdaKt.rememberComposableLambda(-112708823, ButtonContentLambda(onBack, 8), currentComposer),
        listOf(deleteAll),
        null,
        null,
        currentComposer,
        0,
        49,
      )
    },
  ) { padding ->
    Column(Modifier.padding(padding)) {
      // The field shows state.searchText and sends each edit to onSearch, so the text follows the
      // model's state rather than a local state.
      OutlinedTextField(
        state.searchText,
        model::onSearch,
        Modifier.fillMaxWidth().padding(16.dp, 8.dp).testTag("pageSearch"),
        placeholder = { Text(searchQueryHint) },
        singleLine = true,
      )
      Row(Modifier.padding(16.dp, 0.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(switchString, Modifier.weight(1f))
        Switch(state.showAllBooks, model::onShowAllBooks, Modifier.testTag("allBooksSwitch"))
      }
      // An empty pageItems shows noItemsString in place of the list.
      if (state.pageItems.isEmpty()) {
        Text(noItemsString, Modifier.padding(16.dp))
      } else {
        // Taps and delete icons come back untyped and are cast to Page. A single delete sends a
        // one-item list to the same delete that delete-all uses.
        PageScreenFunctions.PageList(state.pageItems, { model.onItemClick(it as Page) }, { model.delete(listOf(it as Page)) }, currentComposer, 0)
      }
    }
  }
  AlertDialogShowerKt.DialogHost(shower, currentComposer, 0)
}

@Composable
internal fun PageListContent(pages: List<*>, onClick: (Any?) -> Unit, onDelete: (Any?) -> Unit) {
  LazyColumn {
    // PageListContentTypeLambda returns null for every index, so all rows share one content type.
    // Each row builds a BookItemLambda16 for its index and page, then invokes it.
    items(pages.size, contentType = PageListContentTypeLambda(pages, 0)) { BookItemLambda16(it, pages[it], onClick, onDelete, 0, 2)() }
  }
}

/** A page with its book's icon, title and book; a tap opens it. */
@Composable
internal fun PageRow(index: Int, page: Page, onClick: (Page) -> Unit, onDelete: (Page) -> Unit) {
  // clickable comes before padding, so the padded area of the row also takes the tap.
  Row(Modifier.fillMaxWidth().clickable { onClick(page) }.padding(16.dp, 4.dp).testTag("pageItem"), verticalAlignment = Alignment.CenterVertically) {
    BookIconAndSize(page.favicon, "", false, index, Modifier, Modifier)
    Column(Modifier.weight(1f).padding(16.dp, 0.dp)) {
      Text(page.title, style = MaterialTheme.typography.titleMedium)
      Text(page.zimName, style = MaterialTheme.typography.bodySmall)
    }
    // The delete button handles its own click, separate from the row's, so it removes the page
    // without opening it.
    IconButton({ onDelete(page) }) { Icon(Icons.Default.Delete, stringResource(R.string.delete)) }
  }
}
