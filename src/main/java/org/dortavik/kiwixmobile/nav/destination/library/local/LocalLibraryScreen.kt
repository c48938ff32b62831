/*
 * Draws the local library and routes its actions. These cover picking a ZIM file and choosing
 * where it goes, the one-time offer to scan storage, multi-select with send, delete and validate,
 * and the drawer showcase after the intro. State comes from the view model's list state and from
 * data-store flows. Dialogs go through one AlertDialogShower, which DialogHost renders near the
 * end. Scan requests from the view model become a permission check in ObserveUiActions, and the
 * permission result comes back through the callback given to rememberMultiplePermissionsState.
 */
package org.dortavik.kiwixmobile.nav.destination.library.local

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.MutableMultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import eu.mhutti1.utils.storage.StorageDevice
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.help.SideEffectFunctions
import org.dortavik.kiwixmobile.core.main.BackPressedHandler
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.reader.integrity.ValidateZimViewModel
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.core.ui.components.ShowcaseProperty
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShowerKt
import org.dortavik.kiwixmobile.core.utils.dialog.DortavikDialog
import org.dortavik.kiwixmobile.core.utils.dialog.ValidateZimDialog
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.BookRowLambda
import org.dortavik.kiwixmobile.ui.BookItemLambda17

/**
 * The activity passed in must be a DortavikMainActivity, as the casts below require.
 */
@Composable
fun LocalLibraryRoute(activity: CoreMainActivity, viewModel: LocalLibraryViewModel) {
  val state by viewModel.fileSelectListState.collectAsState()
  val dataStore = viewModel.dortavikDataStore
  // These starting values hold until the data store answers: the storage question is assumed on,
  // the position is 0, and the scan-offer flag is null, meaning unknown.
  val askForStorage by dataStore.showStorageSelectionDialogOnCopyMove.collectAsState(true)
  val storagePosition by dataStore.selectedStoragePosition.collectAsState(0)
  val scanOffered by dataStore.scanFileSystemDialogShown.collectAsState(null)
  val shower = remember { AlertDialogShower() }
  val validator: ValidateZimViewModel = viewModel(factory = (activity.application as DortavikApp).viewModelFactory)
  // A non-null picked file opens the storage choice dialog below; setting it back to null closes
  // the dialog.
  var pickedFile by remember { mutableStateOf<Uri?>(null) }
  // The drawer button's bounds in the root, captured on layout for the showcase. Null until the
  // button has been laid out.
  var drawerButton by remember { mutableStateOf<Rect?>(null) }
  // Asks through the shower whether to copy or move the file. The dialog's two answers call
  // addPickedFile with false and true respectively, for the given storage.
  fun copyOrMove(uri: Uri, storage: StorageDevice) = shower.show(
    DortavikDialog.CopyMoveFileToPublicDirectory,
    { viewModel.addPickedFile(uri, false, storage) },
    { viewModel.addPickedFile(uri, true, storage) },
  )
  // A cancelled pick does nothing. With the storage question on, the file waits for the dialog.
  // Otherwise the saved position is used, falling back to the first device when it is out of
  // range: position 2 with two devices picks device 0.
  val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
    when {
      uri == null -> Unit
      askForStorage -> pickedFile = uri
      else -> copyOrMove(uri, viewModel.storageDevices.let { it.getOrElse(storagePosition) { _ -> it.first() } })
    }
  }
  LaunchedEffect(scanOffered) {
    // Only an explicit false offers the scan; null and true do nothing. The effect runs again
    // whenever the flag changes.
    if (scanOffered == false) {
      shower.show(
        DortavikDialog.ScanFileSystem,
        { viewModel.onScanFileSystemAnswer(true) },
        { viewModel.onScanFileSystemAnswer(false) },
      )
    }
  }
  // A scan starts only when every storage permission is granted in the answer.
  val permissions = rememberMultiplePermissionsState(STORAGE_PERMISSIONS) { if (it.values.all { granted -> granted }) viewModel.scanFileSystem() }
  LocalLibraryRouteKt.ObserveLocalLibraryUiActions(
    viewModel,
    permissions as MutableMultiplePermissionsState,
    activity as DortavikMainActivity,
    currentComposer,
    0,
  )
  // Selection mode swaps the menu button for a close button, puts the selected count in the title
  // and shows the three actions.
  val selecting = state.selectionMode == SelectionMode.MULTI
  Scaffold(
    topBar = {
      val navigationIcon: @Composable () -> Unit = {
        if (selecting) NavigationIcon(viewModel::exitSelection, Icons.Default.Close, R.string.cancel)
        else Box(Modifier.onGloballyPositioned { drawerButton = it.boundsInRoot() }) {
          // The Box around this button records its bounds in the root, which the drawer showcase
          // points at.
          NavigationIcon(activity::openNavigationDrawer, Icons.Default.Menu, R.string.open_drawer)
        }
      }
      val deleteAction = ActionMenuItem(IconItem.Vector(Icons.Default.Delete), R.string.delete, {
        // Deletion is handed to the shower with the DeleteZims dialog instead of running directly.
        shower.show(DortavikDialog.DeleteZims, viewModel::deleteSelectedBooks)
      }, testingTag = "deleteAction")
      val validateAction = ActionMenuItem(IconItem.Vector(Icons.Default.Check), R.string.validate_zim, {
        validator.validate(state.selectedBooks.map { it.file })
        viewModel.exitSelection()
      }, testingTag = "validateAction")
      val sendAction = ActionMenuItem(IconItem.Vector(Icons.AutoMirrored.Filled.Send), R.string.send_files, {
        // Opens the transfer screen with the selected books' files encoded in the route.
        activity.navigate(DortavikMainActivity.localFileTransferRoute(state.selectedBooks.map { it.file }))
      }, testingTag = "sendAction")
      ComponentFunctions.DortavikAppBar(
        null,
        if (selecting) stringResource(R.string.selected_books, state.selectedBooks.size) else stringResource(R.string.library),
        navigationIcon as ComposableLambdaImpl,
        if (selecting) listOf(sendAction, deleteAction, validateAction) else emptyList<ActionMenuItem>(),
        null,
        null,
        currentComposer,
        0,
        49,
      )
    },
    floatingActionButton = {
      FloatingActionButton({ picker.launch(arrayOf("*/*")) }, Modifier.testTag("selectFileButton")) {
        Icon(Icons.Default.Add, stringResource(R.string.select_zim_file))
      }
    },
  ) { padding ->
    if (state.bookOnDiskListItems.isEmpty()) {
      // The empty-state text is drawn over the list, which is still composed with no rows.
      Box(Modifier.padding(padding).fillMaxSize(), Alignment.Center) { Text(stringResource(R.string.no_files_here)) }
    }
    LazyColumn(Modifier.padding(padding)) {
      // Rows are keyed by book id, so each row's state follows its book across list changes. The
      // ids must be unique, as LazyColumn keys require.
      itemsIndexed(state.bookOnDiskListItems, key = { _, book -> book.book.id }) { index, book ->
        BookRowLambda(index, book, viewModel::onSelect, viewModel::onClick, viewModel::onLongClick, state.selectionMode)()
      }
    }
  }
  // After a storage choice, the dialog closes, the position is saved for later picks, and the
  // copy-or-move question follows.
  pickedFile?.let { uri ->
    StorageSelectionDialog(viewModel, onDismiss = { pickedFile = null }) { position, storage ->
      pickedFile = null
      viewModel.selectStorage(position)
      copyOrMove(uri, storage)
    }
  }
  // Hosts the dialogs requested through the shower.
  AlertDialogShowerKt.DialogHost(shower, currentComposer, 0)
  ValidateZimDialog(validator)
  val button = drawerButton
  // The showcase appears only while the activity's flag is set and the button has been measured.
  // Dismissing it clears the flag, so it shows once per finished intro.
  if ((activity as DortavikMainActivity).showDrawerShowcase && button != null) {
    ComponentFunctions.AnimatedShowCase(
      ShowcaseProperty(button, stringResource(R.string.showcase_drawer)),
      { activity.showDrawerShowcase = false },
      currentComposer,
      0,
    )
  }
}

/** Hands the view model's side effects to the activity, and asks for the storage permissions before a scan. */
@Composable
internal fun ObserveUiActions(viewModel: LocalLibraryViewModel, permissions: MultiplePermissionsState, activity: DortavikMainActivity) {
  // Registers the view model's back handler on the activity.
  activity.BackPressedHandler(viewModel::onBackPressed)
  // Each side effect the view model emits is run with the activity as CoreMainActivity.
  SideEffectFunctions.CollectSideEffectWithActivity(
    viewModel.sideEffects,
    { effect, mainActivity -> (effect as SideEffect).invokeWith(mainActivity as CoreMainActivity) },
    currentComposer,
    0,
  )
  LaunchedEffect(viewModel) {
    viewModel.scanRequests.collect {
      // When the permissions are already held, the scan runs at once. Otherwise the request is
      // shown, and the callback on rememberMultiplePermissionsState starts the scan if all are
      // granted.
      if (permissions.allPermissionsGranted) viewModel.scanFileSystem() else permissions.launchMultiplePermissionRequest()
    }
  }
}

/**
 * Lists each storage device; choosing one reports its index and device. The only button cancels,
 * as dismissing the dialog does.
 */
@Composable
private fun StorageSelectionDialog(
  viewModel: LocalLibraryViewModel,
  onDismiss: () -> Unit,
  onSelect: (Int, StorageDevice) -> Unit,
) {
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    title = { Text(stringResource(R.string.choose_storage_to_copy_move_zim_file)) },
    text = {
      Column {
        viewModel.storageDevices.forEachIndexed { index, device ->
          BookItemLambda17(
            index, device, true, { onSelect(index, it) }, viewModel.storageCalculator, viewModel.dortavikDataStore,
          )()
        }
      }
    },
  )
}

/**
 * Read and write external storage are requested together, and a scan needs both granted.
 */
private val STORAGE_PERMISSIONS = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
