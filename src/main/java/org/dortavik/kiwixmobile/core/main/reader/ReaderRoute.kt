/*
 * Builds the reader screen in Compose from the view model's ReaderUiState. ReaderRoute collects
 * the state and the one-off effects, then ReaderScaffold lays out the bars, the page or tab grid,
 * the table of contents and the read-aloud layer. Every user input goes back to the model through
 * the one onAction taken from a ReaderMenuState remembered per model, often wrapped in
 * ReaderScreenActionLambda with a numeric id. Dialogs are driven either by flags (state fields or
 * local ones) or by an AlertDialogShower whose dialogState selects the note or navigation history
 * dialog. WebViews live outside composition and are detached from any previous parent before being
 * hosted.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)

package org.dortavik.kiwixmobile.core.main.reader

import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.Content
import androidx.compose.runtime.rememberUpdatedState
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.compat.asFunction
import org.dortavik.kiwixmobile.core.help.NavigationHistoryFunctions
import org.dortavik.kiwixmobile.core.help.SideEffectFunctions
import org.dortavik.kiwixmobile.core.main.BackPressedHandler
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.BottomNavigationItems
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogConfig
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogScreenKt
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderAction
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderEffect
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderUiState
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.TtsControlsItem
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager.TabsState
import org.dortavik.kiwixmobile.core.search.openSearch
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower
import org.dortavik.kiwixmobile.core.utils.dialog.DortavikDialog
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.standalone.R

/**
 * The activity is needed for back handling, navigation, search and the application's view model
 * factory; openLibrary runs only on the OpenLibrary effect.
 */
@Composable
fun ReaderRoute(activity: CoreMainActivity, model: CoreReaderViewModel, bottomNavigation: BottomNavigationItems, openLibrary: () -> Unit) {
  // Each new uiState value recomposes the screen, and all layout below reads this single snapshot.
  val state by model.uiState.collectAsState()
  // The host and scope are remembered, so snackbars launched from effects keep running across
  // recompositions and are cancelled when this route leaves composition.
  val snackbarHostState = remember { SnackbarHostState() }
  val scope = rememberCoroutineScope()
  // Holds the last navigation history effect, so the dialog can be rebuilt from its data on every
  // recomposition while the shower shows it.
  var history by remember { mutableStateOf<ReaderEffect.ShowNavigationHistoryDialog?>(null) }
  // Only the ShowTTSLanguageDialog effect sets this, and OK or dismissal clears it.
  var ttsLanguageMissing by remember { mutableStateOf(false) }
  // Keyed on model, so a new model gets a new menu state; any value sent through onAction must be
  // a ReaderAction, or the cast throws.
  val menu = remember(model) { ReaderMenuState { model.onAction(it as ReaderAction) } }
  val onAction = menu.onAction
  // One shower serves the whole screen: the top bar's note button opens through it, and the note
  // and history dialogs read and dismiss through it.
  val shower = remember { AlertDialogShower() }
  activity.BackPressedHandler(model::onBackPressed)
  // Effects are handled here one by one as they arrive and are never stored in uiState, so each
  // runs once.
  SideEffectFunctions.CollectSideEffectWithActivity(
    model.effects,
    { effect, context ->
      when (val effect = effect as ReaderEffect) {
        is ReaderEffect.ShowSnackbar -> scope.launch {
          // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so it
          // runs in a launched coroutine; actionClick runs only on ActionPerformed, and the result
          // is reported in every case.
          val result = snackbarHostState.showSnackbar(effect.message, effect.actionLabel, duration = effect.snackbarDuration)
          if (result == SnackbarResult.ActionPerformed) effect.actionClick()
          effect.snackBarResult(result)
        }
        is ReaderEffect.ShowToast -> Toast.makeText(context as Context, effect.message, Toast.LENGTH_SHORT).show()
        is ReaderEffect.ShowNavigationHistoryDialog -> {
          // The effect is stored before the dialog is shown, so the history block at the end finds
          // both its data and the shower state on the next recomposition.
          history = effect
          shower.show(DortavikDialog.NavigationHistory)
        }
        ReaderEffect.OpenLibrary -> openLibrary()
        is ReaderEffect.OpenSearch -> activity.openSearch(effect.searchString)
        // Only the flag is set here; the dialog itself is drawn below.
        ReaderEffect.ShowTTSLanguageDialog -> ttsLanguageMissing = true
        ReaderEffect.OpenBookmarks -> activity.navigate(DortavikMainActivity.BOOKMARKS_FRAGMENT)
      }
    },
    currentComposer,
    0,
  )
  // Children of the Box stack in order, so a full-screen video is drawn over the scaffold, and
  // detaching it from its old parent lets AndroidView host it.
  Box {
    ReaderScaffold(state, menu, activity, model, bottomNavigation, snackbarHostState, shower)
    // Full-screen video over the screen, the page staying where it is.
    state.videoView?.let { video ->
      AndroidView({ video.apply { (parent as? ViewGroup)?.removeView(this) } }, Modifier.fillMaxSize().background(Color.Black))
    }
  }
  // Dismissing the donation dialog sends the same action id as the dialog's second button.
  if (state.showDonationPopup) {
    AlertDialog(
      onDismissRequest = ReaderScreenActionLambda(onAction, 25),
      confirmButton = {
        ReaderScreenKt.DonationDialogButtons(ReaderScreenActionLambda(onAction, 24), ReaderScreenActionLambda(onAction, 25), currentComposer, 0)
      },
      title = { Text(stringResource(R.string.donation_title)) },
      text = { Text(stringResource(R.string.donation_message)) },
    )
  }
  if (ttsLanguageMissing) {
    AlertDialog(
      onDismissRequest = { ttsLanguageMissing = false },
      confirmButton = { TextButton({ ttsLanguageMissing = false }) { Text(stringResource(android.R.string.ok)) } },
      text = { Text(stringResource(R.string.tts_lang_not_supported)) },
    )
  }
  // currentPage may be null, and the note dialog is shown only with a page, because
  // AddNoteDialogConfig is built from it.
  val page = model.currentPage()
  if (shower.dialogState?.first == DortavikDialog.AddNote && page != null) {
    // The note view model comes from the application's factory and is scoped to the current
    // ViewModelStoreOwner, so it survives recompositions.
    val noteModel: AddNoteViewModel = viewModel(factory = (activity.application as DortavikApp).viewModelFactory)
    Content(1587351204, ThreeCaptureLambda(noteModel, AddNoteDialogConfig(page), shower, 6))
  }
  // Shown only while a history effect has arrived and the shower's current dialog is
  // NavigationHistory; after dismissal the stored effect remains, but nothing is drawn until the
  // dialog is shown again.
  history?.takeIf { shower.dialogState?.first == DortavikDialog.NavigationHistory }?.let {
    Content(-1066374542, ThreeCaptureLambda(it, model, shower, 7))
  }
}

@Composable
private fun ReaderScaffold(
  state: ReaderUiState,
  menu: ReaderMenuState,
  activity: CoreMainActivity,
  model: CoreReaderViewModel,
  bottomNavigation: BottomNavigationItems,
  snackbarHostState: SnackbarHostState,
  shower: AlertDialogShower,
) {
  val onAction = menu.onAction
  // The top bar's note lambda only asks the shower for the AddNote dialog; ReaderRoute draws that
  // dialog when a page is available.
  Scaffold(
    topBar = { ReaderTopBar(state, menu, activity, model) { shower.show(DortavikDialog.AddNote) } },
    bottomBar = { Content(-1150464390, ThreeCaptureLambda(state, bottomNavigation, onAction, 2)) },
    snackbarHost = { SnackbarHost(snackbarHostState) },
    floatingActionButton = {
      if (state.showBackToTopButton) {
        // The back-to-top button exists only while the state flag is set, and it sends its action
        // through the shared onAction.
        SmallFloatingActionButton(ReaderScreenActionLambda(onAction, 8)) {
          Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.back_to_top))
        }
      }
    },
  ) { padding ->
    Box(Modifier.padding(padding).fillMaxSize()) {
      // Exactly one main content is chosen, checked in order: no open book first, then the tab
      // switcher, else the page, so the tab grid never shows without a book.
      when {
        state.showNoBookOpenInReader -> NoBookOpen(onAction)
        // Columns are at least 160 dp wide, so a width of 400 dp gives two columns.
        state.showTabSwitcher -> LazyVerticalGrid(
          GridCells.Adaptive(160.dp),
          content = ReaderScreenTabsIntervalLambda(state.tabsState, isSystemInDarkTheme(), onAction).asFunction<LazyGridScope.() -> Unit>(),
        )
        else -> {
          // Later children draw on top, so the progress bar and the read-aloud layer cover the
          // page.
          PageView(state.tabsState)
          ShowProgressBarIfZIMFilePageIsLoading(state, currentComposer, 0)
          // A voice pick goes straight to model::selectVoice instead of through onAction.
          ReadAloud(state.ttsControlsItem, onAction, model::selectVoice)
        }
      }
      // Drawn after the main content, so the table of contents overlays whichever of the three is
      // shown, the tab grid included.
      if (state.showTableOfContentDrawer) TableOfContents(state, onAction)
    }
  }
}

/** First-commit text content ([ReaderScreenTextLambda]) as a button's or tooltip's content. */
@Composable
private fun <T> text(text: String, kind: Byte): T =
  rememberComposableLambda(-1437711201, true, ReaderScreenTextLambda(text, kind)).asFunction()

@Composable
private fun ReaderTopBar(state: ReaderUiState, menu: ReaderMenuState, activity: CoreMainActivity, model: CoreReaderViewModel, onNote: () -> Unit) {
  val onAction = menu.onAction
  val find = state.findInPageUiState
  if (find.isActive) {
    TopAppBar(
      navigationIcon = { NavigationIcon(ReaderScreenActionLambda(onAction, 11), Icons.Default.Close, R.string.close) },
      title = {
        TextField(find.query, { onAction(ReaderAction.FindInPageQueryChanged(it)) }, Modifier.testTag("findInPageField"), singleLine = true)
      },
      actions = {
        if (find.matchCount > 0) Text("${find.currentMatch}/${find.matchCount}")
        IconButton(ReaderScreenActionLambda(onAction, 10)) { Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.previous)) }
        IconButton(ReaderScreenActionLambda(onAction, 9)) { Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.next)) }
      },
    )
    // This return stops the normal bar from also being emitted while find in page is active.
    return
  }
  TopAppBar(
    navigationIcon = { Content(-79774690, ThreeCaptureLambda(model, activity, rememberUpdatedState(state), 5)) },
    title = {
      when {
        // The title is chosen in order: the tabs label first, then the branded search placeholder,
        // else the app name.
        state.showTabSwitcher -> Text(stringResource(R.string.tabs))
        state.searchPlaceHolderItemForBrandedApps ->
          ReaderScreenKt.SearchPlaceholder(state.title, ReaderScreenActionLambda(onAction, 23), currentComposer, 0)
        else -> Text(state.appName)
      }
    },
    actions = {
      if (!state.showNoBookOpenInReader) {
        IconButton({ onAction(ReaderAction.ShowTabSwitcher) }, Modifier.testTag("tabSwitcherButton")) {
          // The badge text is the tab count as a string, so three open WebViews show "3".
          Content(-1389062466, TwoCaptureLambda(menu, "${state.tabsState.webViews.size}", 7))
        }
        IconButton({ onAction(ReaderAction.NewTab) }) { Icon(Icons.Default.Add, stringResource(R.string.new_tab)) }
        // Find and note are hidden while the tab switcher is open, and all four actions are hidden
        // when no book is open.
        if (!state.showTabSwitcher) {
          IconButton({ onAction(ReaderAction.FindInPageClicked) }) { Icon(Icons.Default.Search, stringResource(R.string.find_in_page)) }
          IconButton(onNote) { Icon(Icons.Default.Edit, stringResource(R.string.take_note)) }
        }
      }
    },
  )
}

@Composable
internal fun ReaderNavigationIcon(activity: CoreMainActivity, model: CoreReaderViewModel) {
  // Collects the state itself instead of taking it as a parameter, so it can be placed where only
  // the model and activity are at hand.
  val state by model.uiState.collectAsState()
  if (state.showTabSwitcher) {
    NavigationIcon({ model.onAction(ReaderAction.CloseTabSwitcher) })
  } else {
    NavigationIcon(activity::openNavigationDrawer, Icons.Default.Menu, R.string.open_drawer)
  }
}

@Composable
internal fun SearchField(text: String, onClick: () -> Unit) {
  // The whole rounded surface is the click target, and long text is cut to one line with an
  // ellipsis.
  Surface(onClick, Modifier.fillMaxWidth().testTag("searchPlaceholder"), shape = RoundedCornerShape(24.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
    Row(Modifier.padding(12.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
      Icon(Icons.Default.Search, null)
      Text(text, Modifier.padding(start = 8.dp), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
    }
  }
}

@Composable
internal fun Badge(text: String, modifier: Modifier) {
  // The 2 dp border uses the current content color, so the badge follows the tint of the bar it
  // sits in.
  Box(modifier.size(24.dp).border(2.dp, LocalContentColor.current, RoundedCornerShape(4.dp)), Alignment.Center) {
    Text(text, style = MaterialTheme.typography.labelSmall)
  }
}

@Composable
internal fun ReaderBottomBar(bookmark: BookmarkButtonItem, previous: Boolean, next: Boolean, toc: Boolean, onAction: (Any?) -> Any?) {
  BottomAppBar {
    // Bookmarked pages show a filled heart labelled for removal, others an outline labelled for
    // adding.
    val (icon, description) =
      if (bookmark.isBookmarked) Icons.Default.Favorite to R.string.remove_bookmark else Icons.Default.FavoriteBorder to R.string.add_bookmark
    // Bookmark and home are always enabled; home and the table of contents pass no long-press id,
    // so a long press shows their tooltip instead.
    BarButton(icon, description, true, onAction, 14, 15)
    BarButton(Icons.AutoMirrored.Filled.KeyboardArrowLeft, R.string.previous, previous, onAction, 16, 17)
    BarButton(Icons.Default.Home, R.string.home, true, onAction, 18, null)
    BarButton(Icons.AutoMirrored.Filled.KeyboardArrowRight, R.string.next, next, onAction, 19, 20)
    BarButton(Icons.AutoMirrored.Filled.List, R.string.table_of_contents, toc, onAction, 21, null)
  }
}

/** A bottom bar button; a long press sends [longClick], or shows the button's name where it has none. */
@Composable
private fun RowScope.BarButton(icon: ImageVector, description: Int, enabled: Boolean, onAction: (Any?) -> Any?, click: Byte, longClick: Byte?) {
  // The resolved name serves as both the accessibility description and the tooltip text.
  val name = stringResource(description)
  val tooltip = rememberTooltipState()
  val scope = rememberCoroutineScope()
  // tooltip.show suspends, so it is launched in the remembered scope instead of being called
  // directly.
  val onLongClick: () -> Unit = longClick?.let { ReaderScreenActionLambda(onAction, it) } ?: { scope.launch { tooltip.show() } }
  Box(Modifier.weight(1f)) {
    // With user input off, the tooltip appears only through the long press set up below, not
    // through its own gestures.
    TooltipBox(TooltipDefaults.rememberPlainTooltipPositionProvider(), text(name, 0), tooltip, enableUserInput = false) {
      // The icon has no description, so the accessible name is set on the clickable box; a
      // disabled button ignores clicks and long presses and draws its icon at 38% alpha.
      Box(
        Modifier.height(48.dp).fillMaxWidth().semantics { contentDescription = name }.combinedClickable(
          enabled = enabled,
          onLongClick = onLongClick,
          onClick = ReaderScreenActionLambda(onAction, click),
        ),
        Alignment.Center,
      ) { Icon(icon, null, tint = LocalContentColor.current.copy(alpha = if (enabled) 1f else 0.38f)) }
    }
  }
}

@Composable
internal fun DonationButtons(onDonate: () -> Unit, onLater: () -> Unit) {
  Row {
    // The later button is placed before the donate button.
    TextButton(onLater, content = text(stringResource(R.string.later), 2))
    TextButton(onDonate, content = text(stringResource(R.string.donate), 2))
  }
}

@Composable
internal fun PageProgress(state: ReaderUiState) {
  // Progress arrives as 0 to 100 and is scaled to 0 to 1, so 45 becomes 0.45; the bar is drawn
  // only while loading.
  if (state.loading) LinearProgressIndicator({ state.progress / 100f }, Modifier.fillMaxWidth())
}

@Composable
private fun NoBookOpen(onAction: (Any?) -> Any?) {
  Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
    Text(stringResource(R.string.no_open_book), Modifier.padding(16.dp))
    // The open library action is sent through onAction, not through the openLibrary callback.
    Button(ReaderScreenActionLambda(onAction, 12), content = text(stringResource(R.string.open_library), 1))
  }
}

@Composable
private fun PageView(tabs: TabsState) {
  // With an index outside the list, getOrNull gives null, and nothing is drawn.
  val webView = tabs.webViews.getOrNull(tabs.currentWebViewIndex) ?: return
  // key(webView) rebuilds the AndroidView when the tab changes; the factory first removes the view
  // from any old parent, because a View can have only one parent.
  key(webView) {
    AndroidView({ webView.apply { (parent as? ViewGroup)?.removeView(this) } }, Modifier.fillMaxSize())
  }
}

@Composable
internal fun TabCard(webView: WebView, index: Int, current: Boolean, isDarkTheme: Boolean, onAction: (Any?) -> Any?) {
  // A tap on the card selects the tab at this grid index, and the close button closes the same
  // index; a page without a title shows as blank.
  Card({ onAction(ReaderAction.SelectTab(index)) }, Modifier.padding(8.dp).testTag("tabSwitcherItem")) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(
        webView.title.orEmpty(), Modifier.weight(1f).padding(start = 12.dp), maxLines = 1, overflow = TextOverflow.Ellipsis,
        color = if (current) MaterialTheme.colorScheme.primary else Color.Unspecified,
      )
      IconButton({ onAction(ReaderAction.CloseTab(index)) }) { Icon(Icons.Default.Close, stringResource(R.string.close_tab)) }
    }
    // The page's preview: a sheet in the colours the page is read in.
    Box(Modifier.fillMaxWidth().height(120.dp).padding(8.dp).background(if (isDarkTheme) Color.DarkGray else Color.White))
  }
}

@Composable
private fun TableOfContents(state: ReaderUiState, onAction: (Any?) -> Any?) {
  // The scrim is 32% black, and a tap on it sends action id 0; end alignment puts the 280 dp sheet
  // at the right.
  Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.32f)).clickable(onClick = ReaderScreenActionLambda(onAction, 0)), Alignment.CenterEnd) {
    ModalDrawerSheet(Modifier.fillMaxHeight().width(280.dp)) {
      Text(state.tableOfContentTitle, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
      LazyColumn {
        // Sections indent 12 dp per level, so level 2 starts at 24 dp; a tap sends the section's
        // list index.
        itemsIndexed(state.documentSections) { index, section ->
          NavigationDrawerItem(
            { Text(section.title) }, false, { onAction(ReaderAction.TocItemClicked(index)) },
            Modifier.padding(start = (12 * section.level).dp, end = 12.dp),
          )
        }
      }
    }
  }
}

@Composable
internal fun NavigationHistoryDialogContent(title: Int, items: ArrayList<*>, onItem: (Any?) -> Unit, onClear: () -> Unit, onDismiss: () -> Unit) {
  // Picking an item or clearing the history first runs its callback, then dismisses the dialog.
  AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(stringResource(title)) },
    text = { NavigationHistoryFunctions.NavigationHistoryList(items, { item: Any? -> onItem(item); onDismiss() }, currentComposer, 0) },
    confirmButton = { TextButton({ onClear(); onDismiss() }, content = text(stringResource(R.string.clear_history), 2)) },
    dismissButton = { TextButton(onDismiss, content = text(stringResource(R.string.cancel), 2)) },
  )
}

@Composable
internal fun NavigationHistoryItems(items: ArrayList<*>, onItem: (Any?) -> Unit) {
  LazyColumn {
    // Every item is cast to NavigationHistoryListItem, so a list of any other type throws.
    items(items) { item ->
      Text((item as NavigationHistoryListItem).title, Modifier.fillMaxWidth().clickable { onItem(item) }.padding(16.dp, 12.dp))
    }
  }
}

@Composable
internal fun TtsSlider(progress: Float, onValueChange: (Float) -> Unit, onProgressChange: (Boolean, Float) -> Unit) {
  // During a drag, each new value goes to onProgressChange with true; when the drag ends, the
  // final progress is sent once as a seek, then dragging is turned off.
  Slider(progress, { onProgressChange(true, it) }, onValueChangeFinished = {
    onValueChange(progress)
    onProgressChange(false, progress)
  })
}

@Composable
internal fun TtsTimes(currentTime: Long, totalTime: Long) {
  // Minutes are not capped at an hour: 125000 ms shows "2:05", 3725000 ms shows "62:05".
  fun time(ms: Long) = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)
  Text("${time(currentTime)} / ${time(totalTime)}")
}

@Composable
internal fun TtsButtons(item: TtsControlsItem, onAction: (Any?) -> Any?) {
  // Rewind, pause or resume, stop, forward, speed and voice.
  Row {
    // Labels pair with action ids by position, six of each, so the pause label and the voice name
    // share ids with their neighbours in order; a missing voice shows "…".
    listOf("-10s", if (item.isTtsPaused) "▶" else "II", "■", "+10s", "${item.ttsSpeed}x", item.selectedVoiceName ?: "…")
      .zip(listOf(7, 3, 6, 5, 2, 1)) { label, id -> TextButton(ReaderScreenActionLambda(onAction, id.toByte())) { Text(label) } }
  }
}
