/*
 * Draws the parts of a book's row. BookContent lays out the row inside a restartable group.
 * BookDetails joins a book's facts into one line, and BookAnnotatedTitle bolds the search matches
 * in a title. The texts carry semantics descriptions built from their position.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.ui

import android.text.format.Formatter
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.kiwixmobile.standalone.R

/**
 * A book's row: its icon and size (position [bookMarkedSize] names them for tests), then [content]
 * given [contentModifier] (the caller's texts, which mark the matches while [isFilterOn]), and a
 * downloading mark while the book is among [downloadingBooks].
 */
fun BookContent(
  book: LibkiwixBook,
  downloadingBooks: List<LibkiwixBook>,
  isFilterOn: Boolean,
  bookMarkedSize: Int,
  modifier: Modifier,
  contentModifier: Modifier,
  content: Function2<Modifier, Composer, Unit>,
  composer: Composer,
  changed: Int,
  default: Int,
) {
  // The restart lambda holds the same arguments and calls BookContent again, so this group can be
  // redrawn on its own.
  composer.restartable(
    -1562391770,
    BookContentRestartLambda(book, downloadingBooks, isFilterOn, bookMarkedSize, modifier, contentModifier, content, changed, default).asRestart(),
  ) {
    Row(modifier) {
      val size = Formatter.formatShortFileSize(LocalContext.current, book.size)
      BookItemLambda17(book.favicon, size, false, bookMarkedSize, Modifier, Modifier)()
      // weight(1f) gives the content all the width left after the icon, so the downloading label
      // at the end keeps its size.
      content(contentModifier.padding(start = 12.dp).weight(1f), currentComposer)
      // Matched by id, so a different copy of the same book still counts as downloading.
      if (downloadingBooks.any { it.id == book.id }) {
        Text(stringResource(R.string.downloading), style = MaterialTheme.typography.labelMedium)
      }
    }
  }
}

/** A book's date, language, size, tags, creator and publisher, in one line. */
@Composable
fun BookDetails(
  modifier: Modifier,
  date: String,
  language: String,
  size: String,
  tags: List<Nothing>,
  position: Int,
  creator: String,
  publisher: String,
) {
  // Empty parts are dropped before joining. For example, date "d", language "", size "5 MB" and no
  // tags, creator or publisher give "d · 5 MB".
  Text(
    (listOf(date, language, size) + tags.map { it as String } + listOf(creator, publisher))
      .filter(String::isNotEmpty).joinToString(" · "),
    modifier.semantics(properties = contentDescription("bookDate", position, 1)),
    style = MaterialTheme.typography.bodySmall,
    maxLines = 2,
    overflow = TextOverflow.Ellipsis,
  )
}

/** A book's title with each occurrence of [searchText] in bold. */
@Composable
fun BookAnnotatedTitle(title: String, searchText: String, position: Int, modifier: Modifier) {
  val annotated = buildAnnotatedString {
    var start = 0
    while (start < title.length) {
      // An empty search would match at every index without moving start, so it is treated as no
      // match and the title stays plain.
      val found = if (searchText.isEmpty()) -1 else title.indexOf(searchText, start, ignoreCase = true)
      if (found < 0) break
      // The bold part is cut from the title, so it keeps the title's own case: "med" in "Wikipedia
      // Medicine" gives plain "Wikipedia ", bold "Med", then plain "icine".
      append(title.substring(start, found))
      withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(title.substring(found, found + searchText.length)) }
      start = found + searchText.length
    }
    // Appends whatever follows the last match, or the whole title when nothing matched.
    append(title.substring(start))
  }
  Text(
    annotated,
    modifier.semantics(properties = contentDescription("bookTitle", position, 0)),
    style = MaterialTheme.typography.titleMedium,
  )
}
