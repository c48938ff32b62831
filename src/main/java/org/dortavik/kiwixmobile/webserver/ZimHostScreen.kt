/*
 * Lays out the ZIM host screen from the view model's state: an address row with a start or stop
 * button, a QR code when the state has one, and the local books to choose from. ZimHostRoute
 * collects uiState and hands each piece to ZimHostRouteKt, which calls back into HostBookList,
 * ServerAddress and QRCode. Book clicks and button presses go back to the view model, and the
 * state it then emits recomposes the screen.
 */
package org.dortavik.kiwixmobile.webserver

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.AppBarLambda
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.BookRowLambda
import org.dortavik.kiwixmobile.ui.OneCaptureLambda

@Composable
fun ZimHostRoute(activity: CoreMainActivity, viewModel: ZimHostViewModel) {
  val state by viewModel.uiState.collectAsState()
  // The server counts as running exactly when the state has an address, and that flag decides the
  // button's action and label and whether clicks on books are ignored.
  val running = state.address != null
  val navigationIcon: @Composable () -> Unit = { NavigationIcon(activity.onBackPressedDispatcher::onBackPressed) }
  Scaffold(topBar = { Content(1187405417, AppBarLambda(navigationIcon as ComposableLambdaImpl, 5)) }) { padding ->
    Column(Modifier.padding(padding)) {
      Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // With no address the row says why: server_failed after a start that returned false,
        // otherwise server_not_started.
        val text = state.address ?: stringResource(if (state.startFailed) R.string.server_failed else R.string.server_not_started)
        ZimHostRouteKt.ServerIpText(text, LayoutWeightElement(1f, true), LocalContext.current, currentComposer, 0)
        // While running, the button is always enabled so it can stop the server; otherwise it is
        // enabled only once a book is chosen, so this button never starts the server with an empty
        // selection.
        Button(
          if (running) viewModel::stopServer else viewModel::startServer,
          Modifier.testTag("startServerButton"),
          enabled = running || state.selectedIds.isNotEmpty(),
        ) { Text(stringResource(if (running) R.string.stop_server_label else R.string.start_server_label)) }
      }
      // OneCaptureLambda id 11 falls through to its fallback branch, which draws QRImage from the
      // captured pair of address and bitmap.
      state.qrCode?.let { Content(-1538010914, this, OneCaptureLambda(11, it)) }
      // The selection pairs the chosen ids with the running flag, and HostBookList reads the
      // second part to decide whether clicks count.
      ZimHostRouteKt.BookItemList(state.books, state.selectedIds to running, { viewModel.onBookClick(it as BookOnDisk) }, currentComposer, 0)
    }
  }
}

/** The local books with their choice, which is fixed while the server runs ([selection]'s second). */
@Composable
internal fun HostBookList(books: List<*>, selection: Pair<*, *>, onClick: (Any?) -> Unit) {
  // Clicks are dropped while the server runs, so the chosen ids cannot change under a running
  // server; this one toggle is passed three times to BookRowLambda.
  val toggle: (BookOnDisk) -> Unit = { if (selection.second != true) onClick(it) }
  LazyColumn {
    // Rows are keyed by book id so they keep their identity when the list changes; LazyColumn
    // needs unique keys, so two books with the same id would fail here.
    itemsIndexed(books.map { it as BookOnDisk }, key = { _, disk -> disk.book.id }) { index, disk ->
      val selected = disk.copy(isSelected = disk.book.id in selection.first as Set<*>)
      BookRowLambda(index, selected, toggle, toggle, toggle, SelectionMode.MULTI)()
    }
  }
}

/** The server's address, which opens in the browser, or why there is none. */
@Composable
internal fun ServerAddress(text: String, modifier: Modifier, context: Context) {
  // Only text with an http scheme is clickable, so a text that is not such an address never starts
  // a browser intent.
  val isAddress = Uri.parse(text).scheme == "http"
  Text(
    text,
    modifier.clickable(isAddress) { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text))) }.testTag("serverIpText"),
    style = MaterialTheme.typography.titleMedium,
  )
}

/** The QR code ([qrData]'s second) of the address ([qrData]'s first). */
@Composable
internal fun QRCode(qrData: Pair<*, *>) {
  // FilterQuality.None keeps the code's square edges hard when the bitmap is scaled to 200 dp, and
  // the content description is qr_code formatted with the address.
  Image(
    (qrData.second as Bitmap).asImageBitmap(),
    stringResource(R.string.qr_code, qrData.first.toString()),
    Modifier.fillMaxWidth().height(200.dp),
    filterQuality = FilterQuality.None,
  )
}
