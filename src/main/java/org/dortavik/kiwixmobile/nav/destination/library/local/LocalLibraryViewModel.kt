/*
 * Keeps the local library's list state and turns user actions into changes of that state, file
 * work and one-shot effects. The books come from libkiwixBookOnDisk, which is refreshed from every
 * storage device when the model is created. The current selection lives only in two flows here,
 * and a combine joins them with the books. Deleting, adding or scanning changes only the disk
 * store, and the list follows through that combine. Opening a book or showing a toast goes out on
 * sideEffects for an activity to run with invokeWith. Scans wait on scanRequests until the screen
 * holds the permissions.
 */
package org.dortavik.kiwixmobile.nav.destination.library.local

import android.app.Application
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import eu.mhutti1.utils.storage.StorageDevice
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.base.BackPressActivityExtensions
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.main.navigateToMainDestination
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.storageDevices
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setScanFileSystemDialogShown
import org.dortavik.kiwixmobile.core.utils.datastore.setShowCopyMoveStorageSelectionDialog
import org.dortavik.kiwixmobile.core.utils.datastore.setStoragePosition
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.FileSelectListState
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.standalone.R

// The local library: the books on the device's storages, their selection, deletion and adding.
class LocalLibraryViewModel(
  private val context: Application,
  private val libkiwixBookOnDisk: LibkiwixBookOnDisk,
  private val zimReaderContainer: ZimReaderContainer,
  val dortavikDataStore: DortavikDataStore,
  private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
  /**
   * A long press switches this to MULTI. It goes back to NORMAL when the selected set becomes
   * empty or the selection is exited.
   */
  private val selectionMode = MutableStateFlow(SelectionMode.NORMAL)
  /**
   * Selected ids are kept apart from the book list, so the marks survive a refresh of the books.
   * An id no longer on disk simply matches nothing.
   */
  private val selectedIds = MutableStateFlow(emptySet<String>())
  /**
   * Rebuilt whenever the books, the mode or the ids change, with each book copied and isSelected
   * set from the id set. For example, ids {a} over books a and b gives a selected and b not.
   * Eagerly starts this at once, with an empty list until the store emits.
   */
  val fileSelectListState = combine(libkiwixBookOnDisk.books(), selectionMode, selectedIds) { books, mode, ids ->
    FileSelectListState(books.map { it.copy(isSelected = it.book.id in ids) }, mode)
  }.stateIn(viewModelScope, SharingStarted.Eagerly, FileSelectListState(emptyList()))
  /**
   * With no collector, an emitted effect is dropped. With a collector, up to 8 unread effects can
   * wait before tryEmit returns false.
   */
  val sideEffects = MutableSharedFlow<SideEffect>(extraBufferCapacity = 8)
  val storageCalculator = MainRepositoryActions()
  /**
   * A getter, so each read asks the context again and picks up storages added or removed since.
   */
  val storageDevices: List<StorageDevice> get() = context.storageDevices()

  init {
    // Runs once per model and passes the root file of each storage device to the store.
    viewModelScope.launch { libkiwixBookOnDisk.refresh(storageDevices.map(StorageDevice::file)) }
  }

  fun onClick(book: BookOnDisk) {
    // Uses tryEmit because this handler is not a coroutine.
    sideEffects.tryEmit(OpenFileWithNavigation(book))
  }

  fun onLongClick(book: BookOnDisk) {
    // MULTI is set first. The toggle in onSelect then marks the book, or unmarks it if it was
    // already marked, which can drop straight back to NORMAL.
    selectionMode.value = SelectionMode.MULTI
    onSelect(book)
  }

  fun onSelect(book: BookOnDisk) {
    // A toggle: an id already present is removed and an absent one is added.
    selectedIds.update { if (book.book.id in it) it - book.book.id else it + book.book.id }
    // Only leaves MULTI, never enters it. For example, {a} followed by onSelect(a) gives {} and
    // NORMAL.
    if (selectedIds.value.isEmpty()) selectionMode.value = SelectionMode.NORMAL
  }

  fun onBackPressed(): BackPressActivityExtensions.Super {
    // In NORMAL the caller runs its default back handling. In MULTI the press only clears the
    // selection and is consumed.
    if (selectionMode.value == SelectionMode.NORMAL) return BackPressActivityExtensions.Super.ShouldCall
    exitSelection()
    return BackPressActivityExtensions.Super.ShouldNotCall
  }

  fun exitSelection() {
    selectionMode.value = SelectionMode.NORMAL
    selectedIds.value = emptySet()
  }

  fun deleteSelectedBooks() {
    // Taken before exitSelection clears the ids, which would leave no book selected once the state
    // recomputes.
    val books = fileSelectListState.value.selectedBooks
    exitSelection()
    viewModelScope.launch {
      // The reader's file is cleared first when it is among the books, so the reader is not left
      // on a file about to be removed.
      if (books.any { it.file == zimReaderContainer.zimFile }) zimReaderContainer.setZimFile(null)
      // A delete that fails is not checked, and the books are still removed from the store
      // afterwards.
      withContext(ioDispatcher) { books.forEach { it.file.delete() } }
      libkiwixBookOnDisk.delete(books)
    }
  }

  fun selectStorage(position: Int) {
    viewModelScope.launch {
      dortavikDataStore.setStoragePosition(position)
      dortavikDataStore.setShowCopyMoveStorageSelectionDialog(false)
    }
  }

  /** Copies, or moves, a ZIM file the user picked into the storage. */
  fun addPickedFile(uri: Uri, move: Boolean, storage: StorageDevice) {
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
      ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
    // The check is case-sensitive, so "wiki.ZIM" is refused with a toast and nothing is copied.
    if (!name.endsWith(".zim")) {
      sideEffects.tryEmit(ShowToast(R.string.error_not_a_zim_file))
      return
    }
    viewModelScope.launch {
      // The target goes in the storage's root under the same name. An existing file of that name
      // is overwritten by outputStream.
      val target = File(storage.file, name)
      withContext(ioDispatcher) {
        // Reading through the content resolver serves both file and content uris.
        context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use(input::copyTo) }
        // The source is removed only after the copy has finished, and only for file or content
        // uris. Other schemes are copied but left in place.
        if (move && uri.scheme == "file") File(uri.path!!).delete()
        if (move && uri.scheme == "content") DocumentsContract.deleteDocument(context.contentResolver, uri)
      }
      // Registered only after the IO block returns, so the list gains the book once it is fully
      // written.
      libkiwixBookOnDisk.addBooks(listOf(target))
    }
  }

  /** Scans asked for; the screen scans once it has the storage permissions. */
  val scanRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

  /** Records the answer to the one-time offer to scan the device, and asks for the scan if it was yes. */
  fun onScanFileSystemAnswer(scan: Boolean) {
    viewModelScope.launch {
      // Marked as shown whatever the answer, so the offer is made once. Only a yes then requests a
      // scan.
      dortavikDataStore.setScanFileSystemDialogShown(true)
      if (scan) scanRequests.emit(Unit)
    }
  }

  fun scanFileSystem() {
    // The whole external storage root is handed to the store to search for books.
    viewModelScope.launch { libkiwixBookOnDisk.addBooks(listOf(Environment.getExternalStorageDirectory())) }
  }
}

// Opens the book in the reader.
data class OpenFileWithNavigation(val book: BookOnDisk) : SideEffect {
  /**
   * Takes the activity-scoped reader ViewModel through the app's factory and opens the file on it,
   * then navigates to the reader destination.
   */
  override fun invokeWith(activity: CoreMainActivity) {
    val factory = (activity.application as DortavikApp).viewModelFactory
    ViewModelProvider(activity, factory)[CoreReaderViewModel::class.java].openBook(book.file)
    activity.navController.navigateToMainDestination(DortavikMainActivity.READER_FRAGMENT)
  }
}

/**
 * Shows a string resource id as a short toast.
 */
data class ShowToast(val message: Int) : SideEffect {
  override fun invokeWith(activity: CoreMainActivity) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
  }
}
