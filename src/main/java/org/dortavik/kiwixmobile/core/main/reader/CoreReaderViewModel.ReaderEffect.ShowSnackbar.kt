/*
 * Snackbar effect carrying its text, an optional action label and the callbacks to run.
 */
package org.dortavik.kiwixmobile.core.main.reader

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult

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
