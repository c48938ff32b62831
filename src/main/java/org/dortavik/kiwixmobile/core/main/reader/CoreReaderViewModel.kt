package org.dortavik.kiwixmobile.core.main.reader

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.base.BackPressActivityExtensions
import org.dortavik.kiwixmobile.core.dao.HistoryDao
import org.dortavik.kiwixmobile.core.dao.HistoryItem
import org.dortavik.kiwixmobile.core.main.reader.helper.BookmarkManager
import org.dortavik.kiwixmobile.core.main.reader.helper.FindInPageManager
import org.dortavik.kiwixmobile.core.main.reader.helper.FindInPageManager.FindInPageUiState
import org.dortavik.kiwixmobile.core.main.reader.helper.ReadAloudManager
import org.dortavik.kiwixmobile.core.main.reader.helper.ReaderSessionManager
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager.TabsState
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setTagCurrentTab
import org.dortavik.kiwixmobile.standalone.R

// The reader: the open book's pages in tabs of WebViews, their navigation, bookmarks and history.
class CoreReaderViewModel(
  private val context: Application,
  val dortavikDataStore: DortavikDataStore,
  private val zimReaderContainer: ZimReaderContainer,
  private val tabsManager: TabsManager,
  private val bookmarkManager: BookmarkManager,
  private val readerSessionManager: ReaderSessionManager,
  private val historyDao: HistoryDao,
  private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
  private val findInPageManager = FindInPageManager()
  private val readAloud = ReadAloudManager(context, ::publish) { effects.tryEmit(ReaderEffect.ShowTTSLanguageDialog) }
  private var showTtsControls = false
  private var showVoices = false
  private var textZoom = 100
  private var backToTop = false
  private var externalLinkPopup = true
  private var newTabInBackground = false
  private var ttsSpeed = 1f
  private var progress = 100
  private var pageTitle = ""
  private var sections = emptyList<TableOfContentsItem>()
  private var scrolled = false
  private var showTabSwitcher = false
  private var showToc = false
  private var videoView: FrameLayout? = null
  private var customViewCallback: WebChromeClient.CustomViewCallback? = null
  private var pagesVisited = 0
  private var showDonationPopup = false
  private val lastVisited = HashMap<WebView, String>()
  // One write at a time, in order, off the main thread: the store runs a write's change where it was asked.
  private val settingsWriter = ioDispatcher.limitedParallelism(1)
  private val _uiState = MutableStateFlow(state())
  val uiState: StateFlow<ReaderUiState> = _uiState
  val effects = MutableSharedFlow<ReaderEffect>(extraBufferCapacity = 8)
  private val restore: Job

  init {
    follow(dortavikDataStore.textZoom) { zoom ->
      textZoom = zoom
      tabsManager.state.webViews.forEach { it.settings.textZoom = zoom }
    }
    follow(dortavikDataStore.backToTop) { backToTop = it }
    follow(dortavikDataStore.externalLinkPopup) { externalLinkPopup = it }
    follow(dortavikDataStore.openNewTabInBackground) { newTabInBackground = it }
    follow(dortavikDataStore.ttsSpeed.distinctUntilChanged()) {
      ttsSpeed = it
      readAloud.setSpeed(it)
    }
    restore = viewModelScope.launch { restoreSession() }
  }

  private fun <T> follow(flow: Flow<T>, apply: (T) -> Unit) =
    viewModelScope.launch { flow.collect { apply(it); publish() } }

  private val bookId get() = zimReaderContainer.archive?.uuid.orEmpty()

  /** Opens [file] at the page of [path] (its main page when null): in the current tab if it is the open book, else in a new tab. */
  fun openBook(file: File, path: String? = null) = viewModelScope.launch {
    restore.join()
    if (file != zimReaderContainer.zimFile) {
      // A page of a book whose file is gone leaves the open book and its tabs as they are.
      if (!file.isFile) return@launch Toast.makeText(context, R.string.error_not_a_zim_file, Toast.LENGTH_SHORT).show()
      closeAllTabs()
      zimReaderContainer.setZimFile(file)
    }
    showTabSwitcher = false
    val url = path?.let(::contentUrl)
    tabsManager.currentWebView?.let { load(it, url ?: mainPageUrl()) } ?: newTabConfig(url, false)
  }

  /** Shows the open book's entry at [path] in the current tab, as a search result does. */
  fun openSearchItem(path: String) {
    tabsManager.currentWebView?.let { load(it, contentUrl(path)) }
  }

  /** A new tab at [url] (the main page when null), in the background when the setting says so. */
  fun newTabConfig(url: String?, openInBackground: Boolean = newTabInBackground): WebView =
    addTab(url ?: mainPageUrl(), !openInBackground, true)

  private fun addTab(url: String, select: Boolean, record: Boolean): WebView {
    val webView = WebView(context).apply {
      settings.javaScriptEnabled = true
      settings.textZoom = textZoom
      webViewClient = ReaderWebViewClient(this@CoreReaderViewModel)
      webChromeClient = ReaderWebChromeClient(this@CoreReaderViewModel)
      setFindListener { active, count, _ -> findInPageManager.onMatches(active, count); publish() }
      setOnScrollChangeListener { view, _, y, _, _ ->
        if (view == tabsManager.currentWebView && scrolled != y > 0) {
          scrolled = y > 0
          publish()
        }
      }
    }
    if (!record) lastVisited[webView] = url
    tabsManager.add(webView, select)
    load(webView, url)
    if (select) onTabChanged()
    return webView
  }

  private suspend fun restoreSession() {
    val (book, urls) = withContext(ioDispatcher) { readerSessionManager.restore() } ?: return
    zimReaderContainer.setZimFile(book)
    urls.forEach { addTab(it, false, false) }
    onSessionRestoreCompleted()
  }

  /** Shows the tab that was current when the session was saved. */
  suspend fun onSessionRestoreCompleted() {
    tabsManager.select(dortavikDataStore.currentTab.first())
    onTabChanged()
  }

  private fun load(webView: WebView, url: String) {
    webView.loadUrl(url)
    onPageChanged(webView)
  }

  /** The page of [webView] changed: it is recorded in history, and shown if its tab is current. */
  internal fun onPageChanged(webView: WebView) {
    val url = webView.url ?: return
    val path = pathOf(url) ?: return
    if (lastVisited.put(webView, url) != url) visited(path)
    if (webView == tabsManager.currentWebView) showCurrentPage()
    saveSession()
    publish()
  }

  private fun visited(path: String) {
    val item = HistoryItem(bookId, zimReaderContainer.bookTitle, zimReaderContainer.zimFile?.path.orEmpty(), path, title(path), System.currentTimeMillis())
    viewModelScope.launch(ioDispatcher) { historyDao.saveHistory(item) }
    if (++pagesVisited == DONATION_AFTER_PAGES) showDonationPopup = true
  }

  private fun onTabChanged() {
    // The tab shown now sends its own progress; the one left may have been loading.
    progress = 100
    showCurrentPage()
    val index = tabsManager.state.currentWebViewIndex
    viewModelScope.launch(settingsWriter) { dortavikDataStore.setTagCurrentTab(index) }
    saveSession()
    publish()
  }

  private fun showCurrentPage() {
    val webView = tabsManager.currentWebView
    val path = webView?.url?.let(::pathOf)
    val item = path?.let(::item)
    pageTitle = item?.title.orEmpty()
    sections = item?.takeIf { it.mimetype.startsWith("text/html") }?.let { page ->
      HEADING.findAll(String(page.data)).map {
        TableOfContentsItem(Html.fromHtml(it.groupValues[2], Html.FROM_HTML_MODE_LEGACY).toString().trim(), it.groupValues[1].toInt())
      }.toList()
    }.orEmpty()
    bookmarkManager.update(bookId, path.orEmpty())
    scrolled = (webView?.scrollY ?: 0) > 0
  }

  private fun saveSession() {
    val urls = tabsManager.state.webViews.mapNotNull { it.url }
    readerSessionManager.save(zimReaderContainer.zimFile?.takeIf { urls.isNotEmpty() }, urls)
  }

  private fun closeAllTabs() {
    tabsManager.closeAll().forEach(WebView::destroy)
    lastVisited.clear()
  }

  private fun publish() {
    _uiState.value = state()
  }

  private fun state(): ReaderUiState {
    val tabs = tabsManager.state
    val webView = tabsManager.currentWebView
    return ReaderUiState(
      appName = context.getString(R.string.app_name),
      title = pageTitle,
      loading = progress < 100,
      progress = progress,
      tabsState = tabs,
      videoView = videoView,
      shouldShowFullScreen = videoView != null,
      showBackToTopButton = backToTop && scrolled,
      ttsControlsItem = readAloud.run {
        TtsControlsItem(isPlaying, isPaused, ttsSpeed, "", positionMs, durationMs, voices, voice, showVoices, showTtsControls && isPlaying)
      },
      showTabSwitcher = showTabSwitcher,
      showBottomBar = videoView == null,
      bookmarkButtonItem = BookmarkButtonItem(bookmarkManager.state.isBookmarked),
      showNoBookOpenInReader = webView == null,
      searchPlaceHolderItemForBrandedApps = webView != null,
      isPreviousPageButtonEnable = webView?.canGoBack() == true,
      isNextPageButtonEnable = webView?.canGoForward() == true,
      isTocButtonEnable = sections.isNotEmpty(),
      showTableOfContentDrawer = showToc,
      tableOfContentTitle = pageTitle,
      documentSections = sections,
      showDonationPopup = showDonationPopup,
      findInPageUiState = findInPageManager.state,
    )
  }

  fun onAction(action: ReaderAction) {
    val webView = tabsManager.currentWebView
    when (action) {
      ReaderAction.PreviousClicked -> webView?.run { goBack(); onPageChanged(this) }
      ReaderAction.NextClicked -> webView?.run { goForward(); onPageChanged(this) }
      ReaderAction.HomeClicked -> webView?.let { load(it, mainPageUrl()) }
      ReaderAction.PreviousLongClicked -> showNavigationHistory(false)
      ReaderAction.NextLongClicked -> showNavigationHistory(true)
      ReaderAction.BookmarkClicked -> toggleBookmark()
      ReaderAction.OpenTocDrawer -> showToc = true
      ReaderAction.CloseTocDrawer -> showToc = false
      is ReaderAction.TocItemClicked -> {
        showToc = false
        webView?.evaluateJavascript("document.querySelectorAll('h1,h2,h3,h4,h5,h6')[${action.index}].scrollIntoView()", null)
      }
      ReaderAction.BackToTopButtonClick -> webView?.scrollTo(0, 0)
      ReaderAction.FindInPageClicked -> findInPageManager.open()
      is ReaderAction.FindInPageQueryChanged -> findInPageManager.find(webView, action.query)
      ReaderAction.FindInPageNextClicked -> findInPageManager.next(webView, true)
      ReaderAction.FindInPagePreviousClicked -> findInPageManager.next(webView, false)
      ReaderAction.FindInPageCloseClicked -> findInPageManager.close(webView)
      ReaderAction.ShowTabSwitcher -> showTabSwitcher = true
      ReaderAction.CloseTabSwitcher -> showTabSwitcher = false
      ReaderAction.NewTab -> newTabConfig(null)
      is ReaderAction.SelectTab -> {
        showTabSwitcher = false
        tabsManager.select(action.index)
        onTabChanged()
      }
      is ReaderAction.CloseTab -> {
        tabsManager.close(action.index).also(lastVisited::remove).destroy()
        showTabSwitcher = tabsManager.currentWebView != null
        onTabChanged()
      }
      ReaderAction.OpenLibrary -> effects.tryEmit(ReaderEffect.OpenLibrary)
      ReaderAction.DonateButtonClick -> {
        showDonationPopup = false
        openOutside(context.getString(R.string.donation_url))
      }
      ReaderAction.DonateLaterButtonClick -> showDonationPopup = false
      is ReaderAction.OpenSearch -> effects.tryEmit(ReaderEffect.OpenSearch(action.searchString))
      ReaderAction.BookmarkLongClicked -> effects.tryEmit(ReaderEffect.OpenBookmarks)
      ReaderAction.ShowTtsControlsOverlay -> {
        showTtsControls = true
        if (!readAloud.isPlaying) readAloud.read(pageText(), bookLocale())
      }
      ReaderAction.DismissTtsControlsOverlay -> showTtsControls = false
      ReaderAction.PauseTts -> readAloud.pause()
      ReaderAction.StopTts -> readAloud.stop()
      ReaderAction.RewindTts10s -> readAloud.skip(-TTS_SKIP_MS)
      ReaderAction.ForwardTts10s -> readAloud.skip(TTS_SKIP_MS)
      is ReaderAction.TtsSeekTo -> readAloud.seekTo(action.position)
      ReaderAction.CycleTtsSpeed ->
        viewModelScope.launch(settingsWriter, block = ChangeTtsSpeedLambda(this, if (ttsSpeed >= 2f) 0.5f else ttsSpeed + 0.25f))
      ReaderAction.ShowVoiceSelectionDialog -> showVoices = true
      ReaderAction.DismissVoiceSelectionDialog -> showVoices = false
    }
    publish()
  }

  /** The voice list's pick: read aloud speaks with it from now on. */
  fun selectVoice(name: Any?) {
    showVoices = false
    readAloud.selectVoice(name as String)
  }

  /** The current page's text, without what its head, scripts and styles hold. */
  private fun pageText() = tabsManager.currentWebView?.url?.let(::pathOf)?.let(::item)
    ?.let { Html.fromHtml(String(it.data).replace(UNSPOKEN, ""), Html.FROM_HTML_MODE_LEGACY).toString().trim() }.orEmpty()

  private fun bookLocale() =
    zimReaderContainer.archive?.getMetadata("Language")?.substringBefore(',')?.takeIf { it.isNotBlank() }?.let(::Locale) ?: Locale.getDefault()

  /** Back goes out of full screen, closes what is open over the page, then goes back in the page history. */
  fun onBackPressed(): BackPressActivityExtensions.Super {
    val webView = tabsManager.currentWebView
    when {
      videoView != null -> customViewCallback?.onCustomViewHidden().also { showCustomView(null, null) }
      showToc -> showToc = false
      findInPageManager.state.isActive -> findInPageManager.close(webView)
      showTabSwitcher -> showTabSwitcher = false
      webView?.canGoBack() == true -> webView.run { goBack(); onPageChanged(this) }
      else -> return BackPressActivityExtensions.Super.ShouldCall
    }
    publish()
    return BackPressActivityExtensions.Super.ShouldNotCall
  }

  private fun showNavigationHistory(forward: Boolean) {
    val list = tabsManager.currentWebView?.copyBackForwardList() ?: return
    val steps = if (forward) 1 until list.size - list.currentIndex else -1 downTo -list.currentIndex
    val items = steps.map { step ->
      val url = list.getItemAtIndex(list.currentIndex + step).url
      NavigationHistoryListItem(pathOf(url)?.let(::title) ?: url, url, step)
    }
    if (items.isNotEmpty()) effects.tryEmit(ReaderEffect.ShowNavigationHistoryDialog(NavigationHistoryResult(forward, items)))
  }

  fun goToHistoryItem(item: NavigationHistoryListItem) {
    tabsManager.currentWebView?.run { goBackOrForward(item.steps); onPageChanged(this) }
  }

  fun clearNavigationHistory() {
    tabsManager.currentWebView?.clearHistory()
    publish()
  }

  private fun toggleBookmark() {
    val path = tabsManager.currentWebView?.url?.let(::pathOf) ?: return
    viewModelScope.launch {
      bookmarkManager.toggle(bookId, zimReaderContainer.bookTitle, path, pageTitle)
      val message = if (bookmarkManager.state.isBookmarked) R.string.bookmark_added else R.string.bookmark_removed
      effects.emit(ReaderEffect.ShowSnackbar(context.getString(message), null, actionClick = {}))
      publish()
    }
  }

  /** The page shown, as its note keeps it. */
  fun currentPage() = tabsManager.currentWebView?.url?.let(::pathOf)
    ?.let { Page(bookId, zimReaderContainer.bookTitle, zimReaderContainer.zimFile?.path.orEmpty(), it, pageTitle) }

  /** A link: one in the book is loaded (a redirect at its target), one outside asks first when set to. */
  internal fun onLinkClicked(webView: WebView, url: String): Boolean {
    val path = pathOf(url)
    when {
      path != null -> load(
        webView,
        zimReaderContainer.archive?.getEntryByPath(path)?.takeIf { it.isRedirect }?.getItem(true)?.path?.let(::contentUrl) ?: url,
      )
      externalLinkPopup -> effects.tryEmit(
        ReaderEffect.ShowSnackbar(
          context.getString(R.string.external_link_popup, url),
          context.getString(R.string.open),
          SnackbarDuration.Long,
          { openOutside(url) },
        ),
      )
      else -> openOutside(url)
    }
    return true
  }

  private fun openOutside(url: String) {
    try {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
      effects.tryEmit(ReaderEffect.ShowToast(context.getString(R.string.no_app_found)))
    }
  }

  /** The archive's answer to a request of the WebView: the entry's bytes, or not found. */
  internal fun response(url: String): WebResourceResponse? {
    val path = pathOf(url) ?: return null
    val item = item(path)
      ?: return WebResourceResponse("text/plain", "utf-8", 404, "Not Found", emptyMap(), ByteArrayInputStream(ByteArray(0)))
    return WebResourceResponse(item.mimetype.substringBefore(';'), "utf-8", ByteArrayInputStream(item.data))
  }

  internal fun onProgress(webView: WebView, newProgress: Int) {
    if (webView != tabsManager.currentWebView) return
    progress = newProgress
    publish()
  }

  internal fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
    videoView = view?.let { FrameLayout(context).apply { addView(it) } }
    customViewCallback = callback
    publish()
  }

  private fun item(path: String) = runCatching { zimReaderContainer.archive?.getEntryByPath(path)?.getItem(true) }.getOrNull()

  private fun title(path: String) = runCatching { zimReaderContainer.archive?.getEntryByPath(path)?.title }.getOrNull() ?: path

  private fun mainPageUrl() = contentUrl(zimReaderContainer.archive?.mainEntry?.getItem(true)?.path.orEmpty())

  private fun contentUrl(path: String) = CONTENT_URL + Uri.encode(path, "/")

  private fun pathOf(url: String) = url.takeIf { it.startsWith(CONTENT_URL) }
    ?.let { Uri.decode(it.removePrefix(CONTENT_URL).substringBefore('#').substringBefore('?')) }

  override fun onCleared() {
    readAloud.shutdown()
    closeAllTabs()
  }

  sealed interface ReaderAction {
    data object CloseTocDrawer : ReaderAction
    data object OpenTocDrawer : ReaderAction
    data class TocItemClicked(val index: Int) : ReaderAction
    data object ShowVoiceSelectionDialog : ReaderAction
    data object DismissVoiceSelectionDialog : ReaderAction
    data object CycleTtsSpeed : ReaderAction
    data object PauseTts : ReaderAction
    data object StopTts : ReaderAction
    data object ForwardTts10s : ReaderAction
    data object RewindTts10s : ReaderAction
    data class TtsSeekTo(val position: Float) : ReaderAction
    data object ShowTtsControlsOverlay : ReaderAction
    data object DismissTtsControlsOverlay : ReaderAction
    data object BackToTopButtonClick : ReaderAction
    data object FindInPageClicked : ReaderAction
    data class FindInPageQueryChanged(val query: String) : ReaderAction
    data object FindInPageNextClicked : ReaderAction
    data object FindInPagePreviousClicked : ReaderAction
    data object FindInPageCloseClicked : ReaderAction
    data object OpenLibrary : ReaderAction
    data object BookmarkClicked : ReaderAction
    data object BookmarkLongClicked : ReaderAction
    data object PreviousClicked : ReaderAction
    data object PreviousLongClicked : ReaderAction
    data object HomeClicked : ReaderAction
    data object NextClicked : ReaderAction
    data object NextLongClicked : ReaderAction
    data class OpenSearch(val searchString: String = "") : ReaderAction
    data object DonateButtonClick : ReaderAction
    data object DonateLaterButtonClick : ReaderAction
    data object ShowTabSwitcher : ReaderAction
    data object CloseTabSwitcher : ReaderAction
    data object NewTab : ReaderAction
    data class SelectTab(val index: Int) : ReaderAction
    data class CloseTab(val index: Int) : ReaderAction
  }

  /*
   * Marker type for the reader's one-off effects; sealed, so implementations stay in this package.
   */
  sealed interface ReaderEffect {
    /*
     * Snackbar effect carrying its text, an optional action label and the callbacks to run.
     */
    /**
     * Duration defaults to Short and the result callback to a no-op; lambdas compare by reference,
     * so equality depends on them.
     */
    data class ShowSnackbar(
      val message: String,
      val actionLabel: String?,
      val snackbarDuration: SnackbarDuration = SnackbarDuration.Short,
      val actionClick: () -> Unit,
      val snackBarResult: (SnackbarResult) -> Unit = { _ -> }
    ) : ReaderEffect

    /*
     * Toast effect whose only payload is the message text to show.
     */
    data class ShowToast(
      val message: String
    ) : ReaderEffect

    /*
     * Payload-free effect; being a data object, there is exactly one instance.
     */
    data object ShowTTSLanguageDialog : ReaderEffect

    data class ShowNavigationHistoryDialog(val result: NavigationHistoryResult) : ReaderEffect

    data object OpenLibrary : ReaderEffect

    data class OpenSearch(val searchString: String) : ReaderEffect
    data object OpenBookmarks : ReaderEffect
  }

  /*
   * Immutable snapshot of everything the reader screen renders: title, loading progress, tabs, table
   * of contents, navigation button states, text-to-speech controls, bookmark button, find-in-page
   * and popups. Nested state types from the tabs and find-in-page helpers are embedded as they are,
   * so one value describes the whole screen.
   */
  /**
   * Being a data class, updates are made with copy, and equality compares every field, including
   * the nullable FrameLayout held in videoView and the documentSections list element by element.
   */
  data class ReaderUiState(
    val appName: String,
    val title: String,
    val loading: Boolean,
    val progress: Int,
    val tabsState: TabsState,
    val videoView: FrameLayout?,
    val shouldShowFullScreen: Boolean,
    val showBackToTopButton: Boolean,
    val ttsControlsItem : TtsControlsItem,
    val showTabSwitcher: Boolean,
    val showBottomBar: Boolean,
    val bookmarkButtonItem: BookmarkButtonItem,
    val showNoBookOpenInReader: Boolean,
    val searchPlaceHolderItemForBrandedApps: Boolean,
    val isPreviousPageButtonEnable: Boolean,
    val isNextPageButtonEnable: Boolean,
    val isTocButtonEnable: Boolean,
    val showTableOfContentDrawer: Boolean,
    val tableOfContentTitle: String,
    val documentSections: List<TableOfContentsItem>,
    val showDonationPopup: Boolean,
    val findInPageUiState: FindInPageUiState
  )

  /*
   * Text-to-speech control state: playback flags, speed, position and total duration in
   * milliseconds, and voice choices.
   */
  /**
   * selectedVoiceName may be null; availableVoices holds voice names as plain strings, compared
   * element by element.
   */
  data class TtsControlsItem(
    val isTtsPlaying: Boolean,
    val isTtsPaused: Boolean,
    val ttsSpeed: Float,
    val contentDescription: String,
    val currentPositionMs: Long,
    val totalDurationMs: Long,
    val availableVoices: List<String>,
    val selectedVoiceName: String?,
    val showVoiceSelectionDialog: Boolean,
    val showTtsControlsOverlay: Boolean
  )

  companion object {
    /** Where the WebView finds the open book's entries: this prefix and the entry's path. */
    const val CONTENT_URL = "https://dortavik.zim/"
    private const val DONATION_AFTER_PAGES = 10
    private const val TTS_SKIP_MS = 10_000L
    private val UNSPOKEN = Regex("<(head|script|style)\\b.*?</\\1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val HEADING = Regex("<h([1-6])[^>]*>(.*?)</h\\1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
  }
}

/** A heading of the page, as the table of contents lists it. */
data class TableOfContentsItem(val title: String, val level: Int)

data class BookmarkButtonItem(val isBookmarked: Boolean)

/** The pages before (or after) the current one, nearest first; [steps] is the move to one of them. */
data class NavigationHistoryResult(val isForwardHistory: Boolean, val list: List<NavigationHistoryListItem>)

data class NavigationHistoryListItem(val title: String, val url: String, val steps: Int)
