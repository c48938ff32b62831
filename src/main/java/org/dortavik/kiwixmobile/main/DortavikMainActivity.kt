/*
 * Sets up the app's navigation on top of CoreMainActivity. It picks the start screen, lists the
 * drawer entries and bottom tabs, and maps each route string to its screen. Every screen gets its
 * view model from the application's shared factory; the reader and search screens scope theirs to
 * the activity. The intro and the local library share showDrawerShowcase, and the library reaches
 * the transfer screen through localFileTransferRoute.
 */
package org.dortavik.kiwixmobile.main

import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.help.LocalFileTransferFunctions
import org.dortavik.kiwixmobile.core.help.PageScreenFunctions
import org.dortavik.kiwixmobile.core.help.HelpScreenFunctions
import org.dortavik.kiwixmobile.core.help.SettingsScreenFunctions
import org.dortavik.kiwixmobile.core.main.BottomNavigationItem
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import org.dortavik.kiwixmobile.core.main.navigateToMainDestination
import org.dortavik.kiwixmobile.core.main.reader.ReaderRoute
import org.dortavik.kiwixmobile.core.search.SearchRoute
import org.dortavik.kiwixmobile.intro.IntroRoute
import org.dortavik.kiwixmobile.language.LanguageRoute
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryRoute
import org.dortavik.kiwixmobile.nav.destination.library.online.CategoryRoute
import org.dortavik.kiwixmobile.nav.destination.library.online.OnlineLibraryRoute
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.webserver.ZimHostRoute

// The app's main activity: its destinations and drawer entries.
class DortavikMainActivity : CoreMainActivity() {
  // The intro on the app's first start; then the reader while a book is open, else the library.
  override val startDestination by lazy {
    // The cases are checked in order. On a first start the intro comes up even when a book is
    // open; on later starts the reader comes up only while the session manager reports an open
    // book.
    when {
      firstStart -> INTRO_FRAGMENT
      (application as DortavikApp).readerSessionManager.hasOpenBook -> READER_FRAGMENT
      else -> LOCAL_LIBRARY_FRAGMENT
    }
  }

  /** The intro shows on the app's first start only; after it the library points out its menu once. */
  private val firstStart by lazy { runBlocking { (application as DortavikApp).dortavikDataStore.showIntro.first() } }
  /**
   * Set when the intro finishes. The local library reads it to show its drawer showcase and clears
   * it when that showcase is dismissed. Because it is Compose state, a change recomposes the
   * screens that read it.
   */
  var showDrawerShowcase by mutableStateOf(false)

  /**
   * Three groups of drawer entries: reading lists, sharing, then settings and help. Each entry
   * only navigates to its route.
   */
  override fun drawerGroups() = listOf(
    listOf(
      DrawerMenuItem(R.string.bookmarks, Icons.Default.Favorite, "bookmarksDrawerItem") { navigate(BOOKMARKS_FRAGMENT) },
      DrawerMenuItem(R.string.history, Icons.Default.Refresh, "historyDrawerItem") { navigate(HISTORY_FRAGMENT) },
      DrawerMenuItem(R.string.notes, Icons.Default.Edit, "notesDrawerItem") { navigate(NOTES_FRAGMENT) },
    ),
    listOf(
      DrawerMenuItem(R.string.menu_wifi_hotspot, Icons.Default.Share, "zimHostDrawerItem") { navigate(ZIM_HOST_FRAGMENT) },
      DrawerMenuItem(R.string.menu_local_file_transfer, Icons.AutoMirrored.Filled.Send, "localFileTransferDrawerItem") {
        // Uses the bare route, which matches the transfer destination with its files argument at
        // the default empty string. The screen therefore receives an empty file list.
        navigate(LOCAL_FILE_TRANSFER_FRAGMENT)
      },
    ),
    listOf(
      DrawerMenuItem(R.string.menu_settings, Icons.Default.Settings, "settingsDrawerItem") { navigate(SETTINGS_FRAGMENT) },
      DrawerMenuItem(R.string.menu_help, Icons.Default.Info, "helpDrawerItem") { navigate(HELP_FRAGMENT) },
    ),
  )

  /**
   * The bottom tabs. Each one names its route directly instead of navigating in a callback.
   */
  override fun bottomNavigationItems() = listOf(
    BottomNavigationItem(READER_FRAGMENT, R.string.reader, Icons.Default.Home, "readerNavItem"),
    BottomNavigationItem(LOCAL_LIBRARY_FRAGMENT, R.string.local_library, Icons.AutoMirrored.Filled.List, "libraryNavItem"),
    BottomNavigationItem(ONLINE_LIBRARY_FRAGMENT, R.string.online_library, Icons.Default.AddCircle, "onlineLibraryNavItem"),
  )

  override fun NavGraphBuilder.destinations() {
    composable(INTRO_FRAGMENT) {
      IntroRoute(viewModel(factory = (application as DortavikApp).viewModelFactory)) {
        // Finishing the intro arms the library's drawer showcase, then replaces the intro with the
        // library. Popping the intro inclusively keeps Back from returning to it.
        showDrawerShowcase = true
        navController.navigate(LOCAL_LIBRARY_FRAGMENT) { popUpTo(INTRO_FRAGMENT) { inclusive = true } }
      }
    }
    composable(SETTINGS_FRAGMENT) {
      SettingsScreenFunctions.SettingsScreenRoute(
        viewModel(factory = (application as DortavikApp).viewModelFactory),
        onBackPressedDispatcher::onBackPressed,
        currentComposer,
        0,
      )
    }
    composable(READER_FRAGMENT) {
      // The view model is scoped to the activity, so it outlives this destination. Any other
      // request for that type scoped to the activity gets the same instance. The reader's callback
      // opens the library as a main destination.
      ReaderRoute(this@DortavikMainActivity, viewModel(this@DortavikMainActivity, factory = (application as DortavikApp).viewModelFactory), bottomNavigation) {
        navController.navigateToMainDestination(LOCAL_LIBRARY_FRAGMENT)
      }
    }
    composable(SEARCH_FRAGMENT) {
      // Search also uses a view model scoped to the activity.
      SearchRoute(this@DortavikMainActivity, viewModel(this@DortavikMainActivity, factory = (application as DortavikApp).viewModelFactory))
    }
    composable(LOCAL_LIBRARY_FRAGMENT) {
      LocalLibraryRoute(this@DortavikMainActivity, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable(HELP_FRAGMENT) {
      HelpScreenFunctions.HelpScreenRoute(
        onBackPressedDispatcher::onBackPressed,
        viewModel(factory = (application as DortavikApp).viewModelFactory),
        currentComposer,
        0,
      )
    }
    composable(ONLINE_LIBRARY_FRAGMENT) {
      OnlineLibraryRoute(this@DortavikMainActivity, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable(LANGUAGE_FRAGMENT) {
      LanguageRoute(onBackPressedDispatcher::onBackPressed, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable(CATEGORY_FRAGMENT) {
      CategoryRoute(onBackPressedDispatcher::onBackPressed, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable(ZIM_HOST_FRAGMENT) {
      ZimHostRoute(this@DortavikMainActivity, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    // Declares files as an optional query argument that defaults to empty. The newline-joined
    // paths are split back and blank pieces dropped, so /a/x.zim and /a/y.zim arrive as two Files,
    // and no argument yields an empty list.
    composable("$LOCAL_FILE_TRANSFER_FRAGMENT?files={files}", listOf(navArgument("files") { defaultValue = "" })) { entry ->
      LocalFileTransferFunctions.LocalFileTransferScreenRoute(
        viewModel(factory = (application as DortavikApp).viewModelFactory),
        onBackPressedDispatcher::onBackPressed,
        entry.arguments?.getString("files").orEmpty().split('\n').filter(String::isNotEmpty).map(::File),
        currentComposer,
        0,
      )
    }
    composable(BOOKMARKS_FRAGMENT) {
      PageScreenFunctions.BookmarkScreenRoute(onBackPressedDispatcher::onBackPressed, viewModel(factory = (application as DortavikApp).viewModelFactory), currentComposer, 0)
    }
    composable(HISTORY_FRAGMENT) {
      PageScreenFunctions.HistoryScreenRoute(onBackPressedDispatcher::onBackPressed, viewModel(factory = (application as DortavikApp).viewModelFactory), currentComposer, 0)
    }
    composable(NOTES_FRAGMENT) {
      PageScreenFunctions.NotesScreenRoute(onBackPressedDispatcher::onBackPressed, viewModel(factory = (application as DortavikApp).viewModelFactory), currentComposer, 0)
    }
  }

  /**
   * Route strings for the destinations; the FRAGMENT names are only keys used with navigate and
   * composable.
   */
  companion object {
    const val HELP_FRAGMENT = "helpFragment"
    const val LOCAL_LIBRARY_FRAGMENT = "libraryFragment"
    const val INTRO_FRAGMENT = "introFragment"
    const val SETTINGS_FRAGMENT = "settingsFragment"
    const val ONLINE_LIBRARY_FRAGMENT = "onlineLibraryFragment"
    const val LANGUAGE_FRAGMENT = "languageFragment"
    const val CATEGORY_FRAGMENT = "categoryFragment"
    const val ZIM_HOST_FRAGMENT = "zimHostFragment"
    /**
     * localFileTransferRoute joins the paths with newlines and Uri-encodes them, so a newline
     * travels as %0A and a slash as %2F. The transfer destination above splits them apart again.
     */
    const val LOCAL_FILE_TRANSFER_FRAGMENT = "localFileTransferFragment"

    /** The transfer screen that sends [files]. */
    fun localFileTransferRoute(files: List<File>) = "$LOCAL_FILE_TRANSFER_FRAGMENT?files=" + Uri.encode(files.joinToString("\n"))
    const val READER_FRAGMENT = "readerFragment"
    const val SEARCH_FRAGMENT = "searchFragment"
    const val BOOKMARKS_FRAGMENT = "bookmarksFragment"
    const val HISTORY_FRAGMENT = "historyFragment"
    const val NOTES_FRAGMENT = "notesFragment"
  }
}
