/*
 * Lays out the help screen. HelpRoute gathers the items and the report action, passes them through
 * HelpScreenFunctions.HelpScreen into HelpScreenContent, and that wraps them in the help scaffold.
 * The smaller composables draw the list, the report row, the detail checkboxes and each expandable
 * entry. The divider color travels as a Long down to the rows that draw dividers. Each entry keeps
 * its own saved expanded flag, while checked details live in the shared LocalIncludedDetails
 * collection.
 */
package org.dortavik.kiwixmobile.core.help

import android.content.Context
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.dortavik.kiwixmobile.core.compat.content
import org.dortavik.kiwixmobile.ui.OneCaptureLambda
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.compat.color
import org.dortavik.kiwixmobile.core.error.LocalIncludedDetails
import org.dortavik.kiwixmobile.core.ui.components.NavigationIcon
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.DescriptionLambda

@Composable
internal fun HelpRoute(onBack: () -> Unit, model: HelpViewModel) {
  val context = LocalContext.current
  // Keyed on model only, so the three entries are read from resources once per view model instance
  // and not rebuilt on every recomposition.
  val items = remember(model) { model.helpItems(context) }
  val navigationIcon: @Composable () -> Unit = { NavigationIcon(onBack) }
  // The report lambda builds the intent at tap time, so version and device details are read fresh
  // on each tap; 0 is passed as the changed flags.
  HelpScreenFunctions.HelpScreen(
    items,
    { context.startActivity(model.reportIntent(context)) },
    navigationIcon as ComposableLambdaImpl,
    currentComposer,
    0,
  )
}

@Composable
internal fun HelpScreenContent(items: ArrayList<*>, onReport: () -> Unit, navigationIcon: ComposableLambdaImpl) {
  // Color.value holds the packed color as an unsigned long, and toLong keeps the same bits. The
  // color can then travel through the Long dividerColor parameters and be rebuilt with color()
  // where a divider is drawn.
  val dividerColor = MaterialTheme.colorScheme.outlineVariant.value.toLong()
  // HelpScaffoldLambda puts navigationIcon in the top bar and the report callback, divider color
  // and items in the body.
  Content(-1154437102, HelpScaffoldLambda(navigationIcon, onReport, dividerColor, items))
}

@Suppress("UNCHECKED_CAST")
@Composable
internal fun HelpItemList(items: ArrayList<*>, dividerColor: Long) {
  LazyColumn(content = HelpListItemsLambda(items, dividerColor, 0) as LazyListScope.() -> Unit)
}

@Composable
internal fun ReportRow(onReport: () -> Unit) {
  // clickable comes before padding, so the 16 dp padding is part of the touch area.
  Row(
    Modifier.fillMaxWidth().clickable(onClick = onReport).padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(Icons.Default.Email, contentDescription = null)
    Text(stringResource(R.string.send_report), Modifier.padding(start = 16.dp))
  }
}

@Composable
internal fun DetailsIncludedItem(detail: Int, dividerColor: Long) {
  // detail is a string resource id that also serves as the membership key in the shared included
  // collection.
  val included = LocalIncludedDetails.current
  // Toggling adds the id when it becomes checked and removes it when cleared; the whole padded row
  // is the touch target.
  Row(
    Modifier.fillMaxWidth().toggleable(detail in included) { if (it) included += detail else included -= detail }.padding(16.dp, 8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // onCheckedChange is null, so the checkbox only shows the state and the row's toggleable
    // handles input.
    Checkbox(detail in included, null)
    Text(stringResource(detail), Modifier.padding(start = 16.dp))
  }
  HorizontalDivider(color = color(dividerColor))
}

@Suppress("UNCHECKED_CAST")
@Composable
internal fun HelpItem(modifier: Modifier, item: HelpScreenItemDataClass) {
  // Saved across configuration changes and keyed on the title, so an entry with a different title
  // starts collapsed.
  var expanded by rememberSaveable(item.title) { mutableStateOf(false) }
  val toggle = CallbackLambda({ expanded = !expanded }, 0) as () -> Unit
  Column(modifier.fillMaxWidth().clickable(onClick = toggle).padding(16.dp)) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // weight(1f) gives the title the remaining width, which keeps the arrow at the row's end.
      Text(item.title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
      Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, null)
    }
    AnimatedVisibility(expanded, content = content(-1300493009, OneCaptureLambda(6, item)))
  }
}

@Suppress("UNCHECKED_CAST")
@Composable
internal fun HelpDescription(context: Context, description: String) {
  // Converts 48 dp to pixels, truncated: at density 2.75 this gives 132.
  val minHeight = (MIN_DESCRIPTION_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
  // The TextView is created once by factory; DescriptionLambda with classId 5 is applied in update
  // with the text and minimum height.
  AndroidView(
    factory = { TextView(context) },
    update = DescriptionLambda(description, minHeight, DESCRIPTION_TEXT_VIEW) as (TextView) -> Unit,
  )
}

private const val MIN_DESCRIPTION_HEIGHT_DP = 48
private const val DESCRIPTION_TEXT_VIEW: Byte = 5
