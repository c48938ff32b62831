package org.dortavik.kiwixmobile.core.reader.integrity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.libkiwix.Archive

// Checks the integrity of chosen ZIM files one after another; each file has a row state.
class ValidateZimViewModel(private val ioDispatcher: CoroutineDispatcher) : ViewModel() {
  val items = MutableStateFlow(emptyList<ValidateZimItemState>())
  private var checks: Job? = null

  fun validate(files: List<File>) {
    checks?.cancel()
    items.value = files.map { ValidateZimItemState(it.name) }
    checks = viewModelScope.launch {
      files.forEachIndexed { index, file ->
        val failure = withContext(ioDispatcher) {
          runCatching { Archive(file.path).use(Archive::checkIntegrity) }.exceptionOrNull()
        }
        items.update { list ->
          list.toMutableList().also { it[index] = it[index].copy(isChecking = false, reason = failure?.let { e -> e.message ?: "$e" }) }
        }
      }
    }
  }

  fun dismiss() {
    checks?.cancel()
    items.value = emptyList()
  }

  /** A file being checked, found valid (no reason), or invalid for the reason given. */
  data class ValidateZimItemState(val fileName: String, val isChecking: Boolean = true, val reason: String? = null)
}
