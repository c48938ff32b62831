/*
 * Builds the online library's screens in Compose. These are the catalog route with its app bar,
 * search, filters, downloads and books, a card for each book, a row for a download in progress,
 * and the category picker route. State comes from OnlineLibraryViewModel's uiState and from
 * CategoryViewModel's state. User actions go back as calls on those models or as navigation on the
 * activity. Several pieces are drawn through helper lambdas, or through functions called with
 * currentComposer and a changed flag of 0.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.nav.destination.library.online

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.ui.BookItemLambda14
import org.dortavik.kiwixmobile.ui.BookItemLambda16
import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.help.AppBarLambda
import org.dortavik.kiwixmobile.core.main.BackPressedHandler
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenComposableLambda
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryListItem
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryViewModel
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.BookAnnotatedTitle
import org.dortavik.kiwixmobile.ui.BookContent
import org.dortavik.kiwixmobile.ui.BookDetails
import org.dortavik.kiwixmobile.ui.BookDescriptionLambda
import org.dortavik.kiwixmobile.ui.BookTitle
import org.dortavik.kiwixmobile.ui.LibraryCard
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.BookItem
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.DownloadState
import org.dortavik.kiwixmobile.zimManager.libraryView.LibraryListItem.LibraryDownloadItem

@Composable
fun OnlineLibraryRoute(activity: DortavikMainActivity, viewModel: OnlineLibraryViewModel) {
  // Reading value inside the composable makes the route recompose when uiState changes. ui is one
  // snapshot for the whole draw, and the state object itself goes to the navigation icon.
  val state = viewModel.uiState
  val ui = state.value
  // Registers the model's onBackPressed with the activity as the back handler while this route is
  // composed.
  activity.BackPressedHandler(viewModel::onBackPressed)
  // While a search is active, the app bar shows the search field and no search action. Otherwise
  // it shows the search action and no field.
  Scaffold(
    topBar = {
      val navigationIcon: @Composable () -> Unit = { Content(-1067393126, ThreeCaptureLambda(state, viewModel, activity, 21)) }
      val searchBar: @Composable () -> Unit = {
        TextField(
          ui.searchText,
          viewModel::onSearchTextChanged,
          Modifier.testTag("searchField"),
          placeholder = { Text(stringResource(R.string.search)) },
          singleLine = true,
        )
      }
      val searchAction = ActionMenuItem(IconItem.Vector(Icons.Default.Search), R.string.search, viewModel::onSearchClicked)
      ComponentFunctions.DortavikAppBar(
        null,
        stringResource(R.string.online_library),
        navigationIcon as ComposableLambdaImpl,
        if (ui.isSearchActive) emptyList() else listOf(searchAction),
        null,
        if (ui.isSearchActive) searchBar as ComposableLambdaImpl else null,
        currentComposer,
        0,
        17,
      )
    },
  ) { padding ->
    Column(Modifier.padding(padding)) {
      // Each filter button shows the current value, or the all label when it is empty, and opens
      // its picker screen.
      Row {
        TextButton({ activity.navigate(DortavikMainActivity.LANGUAGE_FRAGMENT) }) {
          Text(ui.languages.ifEmpty { stringResource(R.string.all_languages) })
        }
        TextButton({ activity.navigate(DortavikMainActivity.CATEGORY_FRAGMENT) }) {
          Text(ui.category.ifEmpty { stringResource(R.string.all_categories) })
        }
      }
      val items = ui.items
      // At most one status shows: a message wins over loading, and loading wins over the empty
      // note. The list below is drawn in every case, so downloads still appear under an error.
      when {
        ui.message != null -> Column(Modifier.padding(16.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
          Text(stringResource(ui.message))
          // Only the no-wifi message gets a button that allows mobile data.
          if (ui.message == R.string.no_wifi_connection) {
            Button(viewModel::allowMobileData) { Text(stringResource(R.string.allow_mobile_data)) }
          }
        }
        ui.isLoading -> LinearProgressIndicator(Modifier.fillMaxWidth())
        items.isEmpty() -> Text(stringResource(R.string.no_books_found), Modifier.padding(16.dp))
      }
      LazyColumn {
        // Download keys get a "download" prefix so they never clash with catalog keys, since
        // LazyColumn keys must be unique. For example, the id abc gives "downloadabc" here and
        // "abc" below.
        itemsIndexed(ui.downloads, key = { _, item -> "download" + item.book.id }) { index, item ->
          BookItemLambda16(index, item, { it: Any? -> viewModel.onCancel(it as LibraryDownloadItem) }, { viewModel.onRetry(it as LibraryDownloadItem) }, 0, 3)()
        }
        itemsIndexed(items, key = { _, item -> item.book.id }) { index, item ->
          BookItemLambda16(index, item, viewModel.storageCalculator, { viewModel.onDownload(it as BookItem) }, 0, 4)()
        }
      }
    }
  }
}

/** A book of the catalog; a tap downloads it, if its storage has room for it. */
@Composable
fun OnlineBookItem(position: Int, item: BookItem, actions: MainRepositoryActions, onClick: (BookItem) -> Unit) {
  val book = item.book
  // The book fits only if the available space is strictly greater than its size. For example, 500
  // free for a 500-size book does not fit, so the card shows the warning and ignores taps.
  val fits = actions.calculateAvailableSpace(item.storage) > book.size
  // This is passed to a helper that takes the composer itself, so the composer is an explicit
  // parameter and the body runs through composer.bridge.
  val texts = { modifier: Modifier, composer: Composer ->
    composer.bridge {
      Column(modifier) {
        BookItemLambda16(book.title, item.searchText, position, Modifier, 0)()
        BookDescriptionLambda(book.description, 2, MaterialTheme.typography.bodyMedium, 0L, 1)()
        // Tags are split on semicolons, dropping empty ones and ones that start with an
        // underscore. For example, "wiki;_ftindex;;nopic" gives wiki and nopic.
        BookItemLambda14(
          Modifier, book.date, book.language, stringResource(R.string.articles, book.articleCount),
          book.tags.split(';').filterNot { it.isEmpty() || it.startsWith("_") } as List<Nothing>, position,
          book.creator, book.publisher,
        )()
        if (!fits) Text(stringResource(R.string.not_enough_space), color = MaterialTheme.colorScheme.error)
      }
    }
  }
  // Passes a one-book list when the item is downloading, or an empty list otherwise, and passes
  // whether there is a search text.
  val content = { _: Any?, composer: Composer, _: Int ->
    BookContent(
      book, listOfNotNull(book.takeIf { item.isDownloading }), item.searchText.isNotEmpty(), position,
      Modifier.padding(12.dp), Modifier, texts, composer, 0, 0,
    )
  }
  // Clicks are enabled only when the book fits and is not already downloading. Otherwise a tap
  // does nothing.
  LibraryCard(
    Modifier.clickable(fits && !item.isDownloading) { onClick(item) }.testTag("onlineBookItem"),
    false,
    ComposableLambdaKt.rememberComposableLambda(-1085441741, content, currentComposer),
    currentComposer,
    0,
    0,
  )
}

/** A download under way: its book, its state row and a cancel button; a failed one offers a retry. */
@Composable
fun DownloadBookItem(
  position: Int,
  item: LibraryDownloadItem,
  onCancel: (LibraryDownloadItem) -> Unit,
  onRetry: (LibraryDownloadItem) -> Unit,
) {
  // weight on the inner column gives the text the width left over after the buttons.
  Row(Modifier.fillMaxWidth().padding(12.dp).testTag("downloadBookItem"), verticalAlignment = Alignment.CenterVertically) {
    Column(Modifier.weight(1f)) {
      BookItemLambda16(item.book.title, position, Modifier, MaterialTheme.typography.titleMedium, 0)()
      // ReaderScreenComposableLambda's last variant restarts this.
      DownloadStateRow(item, currentComposer, 0)
    }
    // Retry shows only for a failed download, and cancel shows in every state.
    if (item.state == DownloadState.Failed) TextButton({ onRetry(item) }) { Text(stringResource(R.string.retry)) }
    IconButton({ onCancel(item) }) { Icon(Icons.Default.Close, stringResource(R.string.cancel)) }
  }
}

/** A download's progress, and its bytes, speed, time left and state in words. */
fun DownloadStateRow(item: LibraryDownloadItem, composer: Composer, changed: Int) {
  // This is not marked composable. It takes the composer and the changed flag itself and runs
  // inside restartable with the item.
  composer.restartable(1553713440, ReaderScreenComposableLambda(item, changed, 4).asRestart()) {
    val context = LocalContext.current
    // Kept at 1 or more so the fraction never divides by zero. A size of 0 with 0 bytes downloaded
    // gives 0/1, an empty bar.
    val total = item.totalSizeOfDownload.coerceAtLeast(1)
    // The progress is given as a lambda, read when the bar draws. For example, 25 of 100 bytes
    // gives 0.25.
    LinearProgressIndicator({ item.bytesDownloaded.toFloat() / total }, Modifier.fillMaxWidth().padding(vertical = 4.dp))
    Text(
      when (item.state) {
        DownloadState.Pending -> stringResource(R.string.download_pending)
        DownloadState.Failed -> stringResource(R.string.download_failed)
        // Shows downloaded and total sizes, speed as a size and the time left through
        // formatElapsedTime, which takes seconds. For example, 75 gives 01:15.
        DownloadState.Running -> stringResource(
          R.string.download_state,
          Formatter.formatShortFileSize(context, item.bytesDownloaded),
          Formatter.formatShortFileSize(context, total),
          Formatter.formatShortFileSize(context, item.speed),
          DateUtils.formatElapsedTime(item.eta),
        )
      },
      style = MaterialTheme.typography.bodySmall,
    )
  }
}

@Composable
internal fun Loading() {
  // Fills the available space and centres a spinner, and the category list uses it for Loading.
  Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
}

/** The select_category screen: choosing a category goes back to the online library. */
@Composable
fun CategoryRoute(onBack: () -> Unit, viewModel: CategoryViewModel) {
  // collectAsState recomposes this route on each new state, starting from Loading.
  val state by viewModel.state.collectAsState()
  val context = LocalContext.current
  val navigationIcon: @Composable () -> Unit = { NavigationIcon(onBack) }
  Scaffold(topBar = { Content(-1931524418, AppBarLambda(navigationIcon as ComposableLambdaImpl, 4)) }) { padding ->
    Box(Modifier.padding(padding)) {
      // The tapped item is cast back to CategoryItem and passed to select with onBack, which
      // select calls only after the category has been stored.
      CategoryScreenFunctions.CategoryList(state, context, { viewModel.select(it as CategoryListItem.CategoryItem, onBack) }, currentComposer, 0)
    }
  }
}
