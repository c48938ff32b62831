@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.ui.components

import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.TwoCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.asFunction
import org.dortavik.kiwixmobile.core.compat.color
import org.dortavik.kiwixmobile.core.compat.content
import org.dortavik.kiwixmobile.core.compat.defaulted
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.compat.slot
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.OneCaptureLambda

// The shared UI components in their compiled form.
object ComponentFunctions {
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
    composer.restartable(-1129203958, { composer1, _ ->
      DortavikAppBar(
        modifier, title, navigationIcon, actionMenuItems, scrollBehavior, searchBar, composer1,
        updateChangedFlags(changed or 1), default,
      )
    }) {
      TopAppBar(
        title = { if (searchBar == null) Text(title) else searchBar.slot()() },
        modifier = modifier ?: Modifier,
        navigationIcon = navigationIcon.slot(),
        actions = content(-1436427093, OneCaptureLambda(9, actionMenuItems.orEmpty())),
      )
    }
  }

  fun ActionMenu(items: List<*>, composer: Composer, changed: Int) {
    composer.restartable(1962372211, { composer1, _ ->
      ActionMenu(items, composer1, updateChangedFlags(changed or 1))
    }) { Actions(items.map { it as ActionMenuItem }) }
  }

  fun StorageSpaceRow(freeSpace: String, totalSpace: String, composer: Composer, changed: Int) {
    composer.restartable(-1011524207, TwoCaptureLambda(freeSpace, totalSpace, 27).asRestart()) { StorageSpace(freeSpace, totalSpace) }
  }

  fun AnimatedShowCase(property: ShowcaseProperty, onNext: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(1172383513, TwoCaptureLambda(onNext, property, 26).asRestart()) { ShowCase(property, onNext) }
  }

  /** The app bar's leading button; a defaulted icon is back, with navigate_up, in the content color. */
  fun NavigationIcon_uDo3WH8(
    icon: IconItem?,
    onClick: Function0<Unit>,
    contentDescription: Int,
    iconTint: Long,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    default: Int,
  ) {
    composer.restartable(-1016958113, { composer1, _ ->
      NavigationIcon_uDo3WH8(
        icon, onClick, contentDescription, iconTint, modifier, composer1, updateChangedFlags(changed or 1), default,
      )
    }) {
      IconButton(onClick, modifier ?: Modifier) {
        Icon(
          (icon as? IconItem.Vector)?.imageVector ?: Icons.AutoMirrored.Filled.ArrowBack,
          stringResource(if (default.defaulted(2)) R.string.navigate_up else contentDescription),
          tint = if (default.defaulted(3)) LocalContentColor.current else color(iconTint),
        )
      }
    }
  }

  /** An app bar's search field; a defaulted placeholder, style, colour or icon is the theme's, and it keeps to one line. */
  fun DortavikSearchView_iqWelQk(
    modifier: Modifier?,
    value: String,
    placeholder: String?,
    testTag: String,
    textStyle: TextStyle?,
    textColor: Long,
    placeholderColor: Long,
    cursorColor: Long,
    containerColor: Long,
    leadingIcon: IconItem?,
    maxLines: Int,
    readOnly: Boolean,
    onValueChange: (String) -> Unit,
    onClearClick: Function0<Unit>,
    onKeyboardSubmit: (String) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
  ) {
    composer.restartable(1733180432, { composer1, _ ->
      DortavikSearchView_iqWelQk(
        modifier, value, placeholder, testTag, textStyle, textColor, placeholderColor, cursorColor, containerColor, leadingIcon,
        maxLines, readOnly, onValueChange, onClearClick, onKeyboardSubmit, composer1,
        updateChangedFlags(changed or 1), updateChangedFlags(changed1), default,
      )
    }) {
      val scheme = MaterialTheme.colorScheme
      fun pick(index: Int, value: Long, theme: Color) = if (default.defaulted(index)) theme else color(value)
      val lines = if (default.defaulted(10)) 1 else maxLines
      val decorator = DortavikSearchViewDecorator(
        value,
        placeholder ?: stringResource(R.string.search),
        pick(6, placeholderColor, scheme.onSurfaceVariant),
        pick(8, containerColor, scheme.surfaceVariant),
        (leadingIcon as? IconItem.Vector)?.imageVector ?: Icons.Default.Search,
        onClearClick,
      )
      BasicTextField(
        value,
        onValueChange,
        (modifier ?: Modifier).fillMaxWidth().testTag(testTag),
        readOnly = readOnly,
        textStyle = (textStyle ?: MaterialTheme.typography.bodyLarge).copy(color = pick(5, textColor, scheme.onSurface)),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onKeyboardSubmit(value) }),
        singleLine = lines == 1,
        maxLines = lines,
        cursorBrush = SolidColor(pick(7, cursorColor, scheme.primary)),
        decorationBox = { inner -> Content(-1519464290, TwoCaptureLambda(decorator, inner, 25)) },
      )
    }
  }

  /** A floating button with an icon; defaulted colours and shape are the theme's, the last flag has no other value at its call. */
  fun DortavikFloatingActionButton_bogVsAg(
    painter: Painter,
    onClick: Function0<Unit>,
    contentDescription: String,
    modifier: Modifier?,
    containerColor: Long,
    iconTint: Long,
    shape: Shape?,
    flag: Boolean,
    composer: Composer,
    changed: Int,
    default: Int,
  ) {
    composer.restartable(-1347618043, { composer1, _ ->
      DortavikFloatingActionButton_bogVsAg(
        painter, onClick, contentDescription, modifier, containerColor, iconTint, shape, flag, composer1,
        updateChangedFlags(changed or 1), default,
      )
    }) {
      val container = if (default.defaulted(4)) FloatingActionButtonDefaults.containerColor else color(containerColor)
      FloatingActionButton(onClick, modifier ?: Modifier, shape ?: FloatingActionButtonDefaults.shape, container) {
        Icon(painter, contentDescription, tint = if (default.defaulted(5)) LocalContentColor.current else color(iconTint))
      }
    }
  }
}

@Composable
private fun Actions(items: List<ActionMenuItem>) {
  items.forEach { item ->
    when (val icon = item.icon) {
      is IconItem.Vector -> IconButton(item.onClick, Modifier.testTag(item.testingTag), enabled = item.isEnabled) {
        Content(1539304791, TwoCaptureLambda(icon, item, 23))
      }
      // An action without an icon shows its text.
      null -> TextButton(item.onClick, Modifier.testTag(item.testingTag), item.isEnabled, content = content(-1822582244, OneCaptureLambda(8, item)))
    }
  }
}
