@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import org.dortavik.kiwixmobile.core.compat.AnchoredGroupPath
import org.dortavik.kiwixmobile.core.compat.bridge
import org.dortavik.kiwixmobile.core.compat.slot

// The shared UI components in their compiled form.
object BookIconKt {
  @OptIn(ExperimentalMaterial3Api::class)
  fun DortavikAppBar(
    modifier: Modifier?,
    title: String,
    navigationIcon: ComposableLambdaImpl,
    actionMenuItems: List<*>?,
    scrollBehavior: Any?,
    searchBar: Function2<*, *, *>?,
    composer: Composer,
    changed: Int,
    default: Int,
  ) {
    val c = composer.startRestartGroup(-1129203958)
    c.bridge {
      TopAppBar(
        title = { if (searchBar == null) Text(title) else searchBar.slot()() },
        modifier = modifier ?: Modifier,
        navigationIcon = navigationIcon.slot(),
      )
    }
    c.endRestartGroup()?.updateScope { composer1, _ ->
      DortavikAppBar(
        modifier, title, navigationIcon, actionMenuItems, scrollBehavior, searchBar, composer1,
        AnchoredGroupPath.updateChangedFlags(changed or 1), default,
      )
    }
  }
}
