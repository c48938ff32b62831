package org.dortavik.kiwixmobile.core.page.history.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import org.dortavik.kiwixmobile.core.dao.HistoryDao
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.page.viewmodel.PageViewModel
import org.dortavik.kiwixmobile.core.reader.ZimReaderContainer
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.setShowHistoryAllBooks

// The history page.
class HistoryViewModel(
  historyDao: HistoryDao,
  dortavikDataStore: DortavikDataStore,
  libkiwixBookOnDisk: LibkiwixBookOnDisk,
  zimReaderContainer: ZimReaderContainer,
  ioDispatcher: CoroutineDispatcher,
) : PageViewModel(
  dortavikDataStore.showHistoryOfAllBooks,
  dortavikDataStore::setShowHistoryAllBooks,
  { historyDao.historyItems().map { Page(it.zimId, it.zimName, it.zimFilePath, it.pageUrl, it.pageTitle) } },
  { historyDao.deleteHistory(it.zimId, it.url) },
  libkiwixBookOnDisk,
  zimReaderContainer,
  ioDispatcher,
)
