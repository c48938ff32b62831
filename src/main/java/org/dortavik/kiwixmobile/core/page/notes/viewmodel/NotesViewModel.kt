/*
 * Specialises PageViewModel for notes. The list comes from notesDao.notes, and deleting removes a
 * note by its book id and URL. The all-books switch is kept in the data store, and
 * notesDao.changes is also handed to the base. A tap opens the note instead of the page.
 */
package org.dortavik.kiwixmobile.core.page.notes.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.dao.NotesDao
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.page.viewmodel.PageViewModel
import org.dortavik.kiwixmobile.core.page.viewmodel.effects.OpenNote
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setShowNotesAllBooks

// The notes page; a note opens in its note dialog, and the page follows what the dialog saves or deletes.
class NotesViewModel(
  notesDao: NotesDao,
  dortavikDataStore: DortavikDataStore,
  libkiwixBookOnDisk: LibkiwixBookOnDisk,
  zimReaderContainer: ZimReaderContainer,
  ioDispatcher: CoroutineDispatcher,
) : PageViewModel(
  dortavikDataStore.showNotesOfAllBooks,
  dortavikDataStore::setShowNotesAllBooks,
  notesDao::notes,
  { notesDao.deleteNote(it.zimId, it.url) },
  libkiwixBookOnDisk,
  zimReaderContainer,
  ioDispatcher,
  notesDao.changes,
) {
  // One AddNoteViewModel serves every note opened from this page.
  private val addNoteViewModel = AddNoteViewModel(notesDao, ioDispatcher)

  // The OpenNote effect carries both the page and the shared note view model.
  override fun onItemClick(page: Page) {
    effects.tryEmit(OpenNote(page, addNoteViewModel))
  }
}
