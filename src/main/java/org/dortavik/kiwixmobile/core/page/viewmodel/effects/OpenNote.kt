package org.dortavik.kiwixmobile.core.page.viewmodel.effects

import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import org.dortavik.kiwixmobile.core.base.SideEffect
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.compat.DismissNoteLambda
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogConfig
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogScreenKt
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel
import org.dortavik.kiwixmobile.core.page.adapter.Page
import org.dortavik.kiwixmobile.core.ui.theme.DortavikTheme

// Opens the note dialog of a listed note over the activity's screen; dismiss closes it.
class OpenNote(val page: Page, val addNoteViewModel: AddNoteViewModel) : SideEffect {
  private var dialog: ComposeView? = null

  override fun invokeWith(activity: CoreMainActivity) {
    val view = ComposeView(activity)
    view.setContent {
      DortavikTheme(activity.fontFamily) {
        Content(-299455302, TwoCaptureLambda(this, AddNoteDialogConfig(page), 16))
      }
    }
    activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    dialog = view
  }

  fun dismiss() {
    dialog?.let { (it.parent as ViewGroup).removeView(it) }
    dialog = null
  }
}
