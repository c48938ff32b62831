package org.dortavik.kiwixmobile.core.utils.dialog

import org.dortavik.kiwixmobile.standalone.R

// A question the app asks: its text and its buttons, confirm first.
sealed class DortavikDialog(
  val title: Int?,
  val message: Int,
  val confirmButtonText: Int,
  val dismissButtonText: Int,
) {
  data object DeleteZims : DortavikDialog(null, R.string.delete_zims_confirm, R.string.delete, R.string.cancel)

  data object CopyMoveFileToPublicDirectory :
    DortavikDialog(R.string.copy_move_files_title, R.string.copy_move_files_message, R.string.action_copy, R.string.move)

  data object ScanFileSystem :
    DortavikDialog(R.string.scan_storage_title, R.string.scan_storage_message, R.string.scan, R.string.not_now)

  data object StoragePermissionDenied :
    DortavikDialog(null, R.string.storage_permission_denied, R.string.open_settings, R.string.cancel)

  /** Deletes all that a page lists, after the question of the page's kind. */
  data class DeleteAllPages(val deleteAllMessage: Int) : DortavikDialog(null, deleteAllMessage, R.string.delete, R.string.cancel)

  /** The reader's note dialog, which AddNoteDialogComposable draws. */
  data object AddNote : DortavikDialog(R.string.note, R.string.take_note, R.string.save, R.string.cancel)

  /** The reader's back or forward history, which ThreeCaptureLambda variant 7 draws. */
  data object NavigationHistory : DortavikDialog(null, R.string.backward_history, R.string.clear, R.string.cancel)
}
