package org.dortavik.kiwixmobile.main

import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import java.io.File
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.help.ByteStreamsKt
import org.dortavik.kiwixmobile.core.help.ResultKt
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.DrawerMenuItem
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryRoute
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.webserver.ZimHostRoute

// The app's main activity: its destinations and drawer entries.
class DortavikMainActivity : CoreMainActivity() {
  override val startDestination = LOCAL_LIBRARY_FRAGMENT

  override fun drawerGroups() = listOf(
    listOf(
      DrawerMenuItem(R.string.menu_wifi_hotspot, Icons.Default.Share, "zimHostDrawerItem") { navigate(ZIM_HOST_FRAGMENT) },
      DrawerMenuItem(R.string.menu_local_file_transfer, Icons.AutoMirrored.Filled.Send, "localFileTransferDrawerItem") {
        navigate(LOCAL_FILE_TRANSFER_FRAGMENT)
      },
    ),
    listOf(DrawerMenuItem(R.string.menu_help, Icons.Default.Info, "helpDrawerItem") { navigate(HELP_FRAGMENT) }),
  )

  override fun NavGraphBuilder.destinations() {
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
    composable(ZIM_HOST_FRAGMENT) {
      ZimHostRoute(this@DortavikMainActivity, viewModel(factory = (application as DortavikApp).viewModelFactory))
    }
    composable("$LOCAL_FILE_TRANSFER_FRAGMENT?files={files}", listOf(navArgument("files") { defaultValue = "" })) { entry ->
      ByteStreamsKt.LocalFileTransferScreenRoute(
        viewModel(factory = (application as DortavikApp).viewModelFactory),
        onBackPressedDispatcher::onBackPressed,
        entry.arguments?.getString("files").orEmpty().split('\n').filter(String::isNotEmpty).map(::File),
        currentComposer,
        0,
      )
    }
  }

  companion object {
    const val HELP_FRAGMENT = "helpFragment"
    const val LOCAL_LIBRARY_FRAGMENT = "libraryFragment"
    const val ZIM_HOST_FRAGMENT = "zimHostFragment"
    const val LOCAL_FILE_TRANSFER_FRAGMENT = "localFileTransferFragment"

    /** The transfer screen that sends [files]. */
    fun localFileTransferRoute(files: List<File>) = "$LOCAL_FILE_TRANSFER_FRAGMENT?files=" + Uri.encode(files.joinToString("\n"))
  }
}
