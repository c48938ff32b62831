/*
 * Draws the first-start intro: a horizontal pager of title and text pages on the primary colour,
 * with a dot per page and a Next button below. Next scrolls one page on, and on the last page asks
 * the view model to record the intro as seen and then calls onFinish. The Next button in
 * Indicators is a ButtonContentLambda with id 0, which draws NextButton.
 */
package org.dortavik.kiwixmobile.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.IntroScreenFunctions
import org.dortavik.kiwixmobile.standalone.R

/**
 * Each pair is a title and a text resource; the pager's page count and the dots both come from
 * this list's size.
 */
private val pages = listOf(
  R.string.intro_title_1 to R.string.intro_text_1,
  R.string.intro_title_2 to R.string.intro_text_2,
  R.string.intro_title_3 to R.string.intro_text_3,
)

// The pages of the first start; Next moves on, and on the last page it finishes the intro.
@Composable
internal fun IntroRoute(viewModel: DortavikIntroViewModel, onFinish: () -> Unit) {
  val state = rememberPagerState { pages.size }
  val scope = rememberCoroutineScope()
  // Background comes before systemBarsPadding, so the colour fills behind the system bars while
  // the content stays clear of them.
  Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary).systemBarsPadding()) {
    HorizontalPager(state, Modifier.weight(1f)) { page ->
      Column(Modifier.fillMaxSize().padding(32.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(stringResource(pages[page].first), color = Color.White, style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(pages[page].second), Modifier.padding(top = 16.dp), Color.White, textAlign = TextAlign.Center)
      }
    }
    IntroScreenFunctions.IndicatorColumn(state, {
      // With three pages, pages 0 and 1 scroll on, and page 2, the last, finishes.
      if (state.currentPage < pages.size - 1) {
        // animateScrollToPage suspends, so it runs in the screen's remembered scope.
        scope.launch { state.animateScrollToPage(state.currentPage + 1) }
      } else {
        // onFinish runs only after the write that hides the intro on later starts.
        viewModel.setIntroShown(onFinish)
      }
    }, currentComposer, 0)
  }
}

@Composable
internal fun Indicators(state: PagerState, onNext: () -> Unit) {
  Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    Row {
      repeat(state.pageCount) {
        // The current page's dot is solid white, and the others are 40% opaque.
        val alpha = if (it == state.currentPage) 1f else 0.4f
        Box(Modifier.padding(4.dp).size(8.dp).background(Color.White.copy(alpha = alpha), CircleShape))
      }
    }
    Content(-1650829540, ButtonContentLambda(onNext, 0))
  }
}
