package org.dortavik.kiwixmobile.core.main.note

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.dao.NotesDao
import org.dortavik.kiwixmobile.core.page.adapter.Page

// The article that the note dialog shows the note of.
data class AddNoteDialogConfig(val page: Page)

// The note of one article as the note dialog edits it: read from the notes store, saved to it or deleted from it.
class AddNoteViewModel(private val notesDao: NotesDao, private val ioDispatcher: CoroutineDispatcher) : ViewModel() {
  var text by mutableStateOf(TextFieldValue())

  /** Whether the article has a saved note. */
  var isSaved by mutableStateOf(false)
    private set
  private var page: Page? = null

  /** Shows the note of [page]; what the user typed before it is read stays. */
  fun load(page: Page) {
    this.page = page
    text = TextFieldValue()
    viewModelScope.launch {
      val note = withContext(ioDispatcher) { notesDao.note(page.zimId, page.url) }
      if (text.text.isEmpty()) text = TextFieldValue(note.orEmpty())
      isSaved = note != null
    }
  }

  fun save() {
    val note = page?.copy(note = text.text) ?: return
    isSaved = true
    viewModelScope.launch(ioDispatcher) { notesDao.saveNote(note) }
  }

  fun delete() {
    val page = page ?: return
    isSaved = false
    text = TextFieldValue()
    viewModelScope.launch(ioDispatcher) { notesDao.deleteNote(page.zimId, page.url) }
  }
}
