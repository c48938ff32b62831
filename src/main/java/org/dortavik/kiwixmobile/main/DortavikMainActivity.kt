package org.dortavik.kiwixmobile.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.help.ResultKt
import org.dortavik.kiwixmobile.core.main.BottomNavigationItem
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import org.dortavik.kiwixmobile.core.main.navigateToMainDestination
import org.dortavik.kiwixmobile.core.main.reader.ReaderRoute
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryRoute
import org.dortavik.kiwixmobile.standalone.R

// The app's main activity: its destinations and drawer entries.
class DortavikMainActivity : CoreMainActivity() {
  // The reader while a book is open, else the library.
  override val startDestination by lazy {
    if ((application as DortavikApp).readerSessionManager.hasOpenBook) READER_FRAGMENT else LOCAL_LIBRARY_FRAGMENT
  }

  override fun drawerGroups() = listOf(
    listOf(DrawerMenuItem(R.string.menu_help, Icons.Default.Info, "helpDrawerItem") { navigate(HELP_FRAGMENT) }),
  )

  override fun bottomNavigationItems() = listOf(
    BottomNavigationItem(READER_FRAGMENT, R.string.reader, Icons.Default.Home, "readerNavItem"),
    BottomNavigationItem(LOCAL_LIBRARY_FRAGMENT, R.string.local_library, Icons.AutoMirrored.Filled.List, "libraryNavItem"),
  )

  override fun NavGraphBuilder.destinations() {
    composable(READER_FRAGMENT) {
      ReaderRoute(this@DortavikMainActivity, viewModel(this@DortavikMainActivity, factory = (application as DortavikApp).viewModelFactory), bottomNavigation) {
        navController.navigateToMainDestination(LOCAL_LIBRARY_FRAGMENT)
      }
    }
    composable(LOCAL_LIBRARY_FRAGMENT) {
      LocalLibraryRoute(this@DortavikMainActivity, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable(HELP_FRAGMENT) {
      ResultKt.HelpScreenRoute(
        onBackPressedDispatcher::onBackPressed,
        viewModel(factory = (application as DortavikApp).viewModelFactory),
        currentComposer,
        0,
      )
    }
  }

  companion object {
    const val HELP_FRAGMENT = "helpFragment"
    const val LOCAL_LIBRARY_FRAGMENT = "libraryFragment"
    const val READER_FRAGMENT = "readerFragment"
  }
}
