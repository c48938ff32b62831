/*
 * Draws the card for a book on disk. BookItem hands its arguments to BookCardLambda, which gives
 * the card its tap and long-press actions and the content that BookCardContent draws. LibraryCard
 * colours the card by selection. BookIconAndSize turns the Base64 favicon into an image, and
 * contentDescription tags each text with its position and kind.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.ui

import android.graphics.BitmapFactory
import android.text.format.Formatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Base64
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import org.dortavik.kiwixmobile.core.compat.asFunction
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.compat.color
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.BooksOnDiskListItem.BookOnDisk
import org.dortavik.kiwixmobile.core.zim_manager.fileselect_view.SelectionMode

@Composable
fun BookItem(
  index: Int,
  disk: BookOnDisk,
  onSelect: (BookOnDisk) -> Unit,
  onClick: (BookOnDisk) -> Unit,
  onLongClick: (BookOnDisk) -> Unit,
  mode: SelectionMode,
) {
  // The selected state comes from the disk item itself, not from the selection mode.
  BookCardLambda(mode, onSelect, disk, onClick, onLongClick, disk.isSelected, index)()
}

@Composable
fun LibraryCard(modifier: Modifier, selected: Boolean, content: BookCardContentLambda) {
  // Wraps the content in a remembered composable lambda and calls the overload below with change
  // and default flags of 0.
  LibraryCard(modifier, selected, ComposableLambdaKt.rememberComposableLambda(-1290356148, content, currentComposer), currentComposer, 0, 0)
}

fun LibraryCard(
  modifier: Modifier,
  isSelected: Boolean,
  content: ComposableLambdaImpl,
  composer: Composer,
  changed: Int,
  default: Int,
) {
  composer.restartable(-1711046442, LibraryCardRestartLambda(modifier, isSelected, content, changed, default).asRestart()) {
    // A selected card uses the secondary container colour and any other card the surface variant,
    // which is how selection shows.
    val container = if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceVariant
    Card(
      modifier.fillMaxWidth().padding(8.dp, 4.dp),
      colors = CardDefaults.cardColors(containerColor = container),
      content = content.asFunction(),
    )
  }
}

@Composable
internal fun BookCardContent(disk: BookOnDisk, position: Int, selected: Boolean, onSelect: (BookOnDisk) -> Unit) {
  val book = disk.book
  val size = Formatter.formatShortFileSize(LocalContext.current, book.size)
  Row(Modifier.padding(12.dp)) {
    // The modifier given for the icon calls onSelect on a tap without checking the mode, while the
    // card's own tap selects only in MULTI mode.
    BookItemLambda17(book.favicon, size, selected, position, Modifier.clickable { onSelect(disk) }, Modifier)()
    Column(Modifier.padding(start = 12.dp)) {
      BookItemLambda16(book.title, position, Modifier, MaterialTheme.typography.titleMedium, 0)()
      // Colour 0L with defaults 1: bit 0 is set, so BookDescription uses the content colour and
      // the 0L is never read.
      BookDescriptionLambda(book.description, 2, MaterialTheme.typography.bodyMedium, 0L, 1)()
      // Tags are split on ';', and entries starting with "_" or left empty are dropped:
      // "wikipedia;_pictures:no;;nopic" keeps "wikipedia" and "nopic", shown after date and
      // language on a single line.
      Text(
        (listOf(book.date, book.language) + book.tags.split(';').filterNot { it.startsWith("_") })
          .filter(String::isNotEmpty).joinToString(" · "),
        Modifier.semantics(properties = contentDescription("bookDate", position, 1)),
        style = MaterialTheme.typography.bodySmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
    }
  }
}

@Composable
fun BookTitle(title: String, position: Int, modifier: Modifier, style: TextStyle) {
  // Same title semantics as BookAnnotatedTitle, without the search highlighting.
  Text(title, modifier.semantics(properties = contentDescription("bookTitle", position, 0)), style = style)
}

/** Bit 0 of [defaults] set means the content color instead of [color]. */
@Composable
fun BookDescription(text: String, maxLines: Int, style: TextStyle, color: Long, defaults: Byte) {
  // Defaults 1 or 3 take the content colour; 0 or 2 take the given colour.
  Text(
    text,
    color = if (defaults.toInt() and 1 != 0) LocalContentColor.current else color(color),
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis,
    style = style,
  )
}

/** The book's icon (a check mark while selected) above its size. */
@Composable
fun BookIconAndSize(
  favicon: String,
  size: String,
  isSelected: Boolean,
  position: Int,
  iconModifier: Modifier,
  sizeModifier: Modifier,
) {
  Column(horizontalAlignment = Alignment.CenterHorizontally) {
    // Decoded only when favicon changes. An empty string gives null without decoding, and bytes
    // BitmapFactory can't read also give null, which falls through to the list icon.
    val icon = remember(favicon) {
      favicon.takeIf(String::isNotEmpty)?.let(Base64.getDecoder()::decode)
        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }
    // The check mark, the favicon and the fallback icon all share this 48 dp size.
    val iconModifier = iconModifier.size(48.dp)
    // The check mark comes first, so a selected book shows it in place of its favicon.
    when {
      // A selected book's check mark says so, with its position.
      isSelected -> Icon(Icons.Default.CheckCircle, null, iconModifier.semantics(properties = semantics(BookItemLambda12(0, position))), MaterialTheme.colorScheme.primary)
      icon != null -> Image(icon, null, iconModifier)
      else -> Icon(Icons.AutoMirrored.Filled.List, null, iconModifier)
    }
    Text(size, sizeModifier.semantics(properties = contentDescription("bookSize", position, 2)), style = MaterialTheme.typography.labelSmall)
  }
}

/**
 * In these files, kind is 0 for titles, 1 for the detail line and 2 for sizes; the position ties
 * each description to its row.
 */
internal fun contentDescription(text: String, position: Int, kind: Byte) = semantics(DescriptionLambda(text, position, kind))

/** A compiled-form semantics block as the block that semantics takes. */
@Suppress("UNCHECKED_CAST")
private fun semantics(block: (Any?) -> Any) = block as SemanticsPropertyReceiver.() -> Unit
