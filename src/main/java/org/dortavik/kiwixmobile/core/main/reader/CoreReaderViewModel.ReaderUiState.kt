/*
 * Immutable snapshot of everything the reader screen renders: title, loading progress, tabs, table
 * of contents, navigation button states, text-to-speech controls, bookmark button, find-in-page
 * and popups. Nested state types from the tabs and find-in-page helpers are embedded as they are,
 * so one value describes the whole screen.
 */
package org.dortavik.kiwixmobile.core.main.reader

import android.widget.FrameLayout
import org.dortavik.kiwixmobile.core.main.reader.helper.FindInPageManager.FindInPageUiState
import org.dortavik.kiwixmobile.core.main.reader.helper.TabsManager.TabsState

  /**
   * Being a data class, updates are made with copy, and equality compares every field, including
   * the nullable FrameLayout held in videoView and the documentSections list element by element.
   */
  data class ReaderUiState(
    val appName: String,
    val title: String,
    val loading: Boolean,
    val progress: Int,
    val tabsState: TabsState,
    val videoView: FrameLayout?,
    val shouldShowFullScreen: Boolean,
    val showBackToTopButton: Boolean,
    val ttsControlsItem : TtsControlsItem,
    val showTabSwitcher: Boolean,
    val showBottomBar: Boolean,
    val bookmarkButtonItem: BookmarkButtonItem,
    val showNoBookOpenInReader: Boolean,
    val searchPlaceHolderItemForBrandedApps: Boolean,
    val isPreviousPageButtonEnable: Boolean,
    val isNextPageButtonEnable: Boolean,
    val isTocButtonEnable: Boolean,
    val showTableOfContentDrawer: Boolean,
    val tableOfContentTitle: String,
    val documentSections: List<TableOfContentsItem>,
    val showDonationPopup: Boolean,
    val findInPageUiState: FindInPageUiState
  )
