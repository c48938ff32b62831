/*
 * Bundles many small composable and state callbacks behind one Function2. Each callback reads two
 * captured values, first and second, whose types depend on classId. Most variants cast p0 to the
 * composer and forward both captures to a composable with updated changed flags. Variants used as
 * content instead read real flags from p1, check shouldExecute and otherwise skip to the group
 * end. Variants 9 and 10 are not composable and only write incoming values into snapshot state.
 * Captures must match the chosen classId, since every cast is checked only when invoke runs.
 */
package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ColorScheme
import org.dortavik.kiwixmobile.core.compat.ColorSchemeKt
import org.dortavik.kiwixmobile.core.compat.IconKt
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.input.TextFieldValue
import org.dortavik.kiwixmobile.core.compat.ExitSearchLambda
import org.dortavik.kiwixmobile.core.compat.DismissNoteLambda
import org.dortavik.kiwixmobile.core.compat.StringResources_androidKt
import kotlinx.coroutines.flow.Flow
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogConfig
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogScreenKt
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.reader.ReaderMenuState
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenKt
import org.dortavik.kiwixmobile.core.page.bookmark.viewmodel.BookmarkViewModel
import org.dortavik.kiwixmobile.core.page.history.viewmodel.HistoryViewModel
import org.dortavik.kiwixmobile.core.page.notes.viewmodel.NotesViewModel
import org.dortavik.kiwixmobile.core.page.viewmodel.effects.OpenNote
import org.dortavik.kiwixmobile.core.search.SearchScreenKt
import org.dortavik.kiwixmobile.core.search.ClearSearchLambda
import org.dortavik.kiwixmobile.core.search.SearchTextLambda
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchScreenUiState
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.components.DortavikSearchViewDecorator
import org.dortavik.kiwixmobile.core.ui.components.ShowcaseProperty
import org.dortavik.kiwixmobile.core.ui.models.ActionMenuItem
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.language.composables.LanguageListItem
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.core.compat.end
import org.dortavik.kiwixmobile.core.compat.shouldExecute

// Two-argument composable and state callbacks sharing one class; classId selects the body.
class TwoCaptureLambda(
  private val first: Any?,
  private val second: Any?,
  private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

  /**
   * Takes classId first and passes first, second and classId to the primary constructor; the
   * changed argument is not stored.
   */
  constructor(classId: Byte, changed: Int, first: Any?, second: Any?) : this(first, second, classId)

  /**
   * Places second before a Function0 that ends up in first, the slot where variants such as 0, 6
   * and 8 cast it back to a function.
   */
  constructor(second: Any?, first: Function0<*>, changed: Int, classId: Byte) : this(first, second, classId)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?, p1: Any?): Any? {
    // Composer.Empty is what rememberedValue returns for a slot that holds nothing yet, so
    // comparing against it detects the first composition of each remembered lambda.
    val policy = Composer.Empty
    when (classId.toInt()) {
      // updateChangedFlags recomputes the flags for the callee, so HelpScreenRoute runs its own
      // skip checks against this recomposition.
      0 -> {
        val function = first as Function0<Unit>
        val model = second as HelpViewModel
        val composer = p0 as ComposerImpl
        HelpScreenFunctions.HelpScreenRoute(function, model, composer, updateChangedFlags(65))
      }
      1 -> {
        // The flow and its handler are both handed to CollectSideEffectWithActivity, which does
        // the collecting; this variant only forwards them.
        val flow = first as Flow<*>
        val function = second as Function2<Any?, Any?, Any?>
        val composer = p0 as ComposerImpl
        SideEffectFunctions.CollectSideEffectWithActivity(flow, function, composer, updateChangedFlags(49))
      }
      2 -> {
        val modifier = first as Modifier
        val item = second as HelpScreenItemDataClass
        val composer = p0 as ComposerImpl
        HelpScreenFunctions.HelpScreenItem(modifier, item, composer, updateChangedFlags(1))
      }
      3 -> {
        val context = first as Context
        val description = second as String
        val composer = p0 as ComposerImpl
        HelpScreenFunctions.HelpItemDescription(context, description, composer, updateChangedFlags(1))
      }
      4 -> {
        val actions = first as ComposableLambdaImpl
        val list = second as List<*>
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        // Variant 4 is content passed into another composable, so it receives real flags in p1.
        // The app bar is built only when shouldExecute agrees, with the note string as title,
        // actions (the caller's close icon) as the navigation icon and list as the action items.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          ComponentFunctions.DortavikAppBar(
            null,
            StringResources_androidKt.stringResource(R.string.note, composer),
            actions,
            list,
            null,
            null,
            composer,
            0,
            49,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      5 -> {
        val value = first as TextFieldValue
        val function = second as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        AddNoteDialogScreenKt.NoteTextField(value, function, composer, updateChangedFlags(1))
      }
      6 -> {
        val function = first as Function0<Unit>
        val function1 = second as Function0<Unit>
        val composer = p0 as ComposerImpl
        ReaderScreenKt.DonationDialogButtons(function, function1, composer, updateChangedFlags(1))
      }
      7 -> {
        val state = first as ReaderMenuState
        val text = second as String
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        // The tab switcher badge gets text with no modifier, behind the same skip gate as the
        // other content variants.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          state.TabSwitcherBadge(text, null, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
      }
      8 -> {
        // The captures are read second first, matching SearchPlaceholder's parameter order of text
        // before the callback.
        val text = second as String
        val function = first as Function0<Unit>
        val composer = p0 as ComposerImpl
        ReaderScreenKt.SearchPlaceholder(text, function, composer, updateChangedFlags(1))
      }
      // Here p0 and p1 are plain values, not a composer. The boolean and the float are written
      // into their snapshot states in the same call, so both change from the same event.
      9 -> {
        val state = first as MutableState<Boolean>
        val floatState = second as MutableFloatState
        val value = p0 as Boolean
        val floatValue = p1 as Float
        state.value = value
        floatState.floatValue = floatValue
      }
      // The change is consumed first so other pointer handlers can see it was used, then the
      // offset is added to the stored coordinates.
      10 -> {
        val offsetX = first as MutableFloatState
        val offsetY = second as MutableFloatState
        val change = p0 as PointerInputChange
        val offset = p1 as Offset
        change.consume()
        // For a delta of (3.5, -2.0) with stored x 10 and y 5, the states become 13.5 and 3.0.
        offsetX.floatValue += offset.x
        offsetY.floatValue += offset.y
      }
      11 -> {
        val model = first as CoreReaderViewModel
        val activity = second as CoreMainActivity
        val composer = p0 as ComposerImpl
        // NavigationItem takes the flags and the composer first, then activity and model, which is
        // the reverse of the capture order.
        ReaderScreenKt.NavigationItem(updateChangedFlags(73), composer, activity, model)
      }
      12 -> {
        val function = first as Function0<Unit>
        val model = second as BookmarkViewModel
        val composer = p0 as ComposerImpl
        PageScreenFunctions.BookmarkScreenRoute(function, model, composer, updateChangedFlags(65))
      }
      13 -> {
        val function = first as Function0<Unit>
        val model = second as HistoryViewModel
        val composer = p0 as ComposerImpl
        PageScreenFunctions.HistoryScreenRoute(function, model, composer, updateChangedFlags(65))
      }
      14 -> {
        val list = first as ArrayList<*>
        val function = second as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        NavigationHistoryFunctions.NavigationHistoryList(list, function, composer, updateChangedFlags(1))
      }
      15 -> {
        val function = first as Function0<Unit>
        val model = second as NotesViewModel
        val composer = p0 as ComposerImpl
        PageScreenFunctions.NotesScreenRoute(function, model, composer, updateChangedFlags(65))
      }
      16 -> {
        val note = first as OpenNote
        val config = second as AddNoteDialogConfig
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        // The callback built from note is remembered. It is rebuilt only when note changes by
        // instance or the slot is still empty, so AddNoteDialogComposable gets the same Function0
        // across recompositions.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val addNoteViewModel = note.addNoteViewModel
          val changedInstance = composer.changedInstance(note)
          var remembered = composer.rememberedValue()
          if (changedInstance || remembered === policy) {
            remembered = DismissNoteLambda(27.toByte(), note)
            composer.updateRememberedValue(remembered)
          }
          AddNoteDialogScreenKt.AddNoteDialogComposable(
            addNoteViewModel,
            config,
            remembered as Function0<Unit>,
            composer,
            72,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      17 -> {
        val list = first as List<*>
        val function = second as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        SearchScreenKt.SpellingCorrectionSuggestions(list, function, composer, updateChangedFlags(1))
      }
      18 -> {
        val state = first as SearchScreenUiState
        val model = second as SearchViewModel
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        // Three callbacks are remembered in consecutive slots, each rebuilt when model changes by
        // instance. Slots are matched by position, so the order of these rememberedValue reads
        // must stay fixed or each read would get another callback.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val searchText = state.searchText
          val changedInstance = composer.changedInstance(model)
          var remembered = composer.rememberedValue()
          if (changedInstance || remembered === policy) {
            remembered = SearchTextLambda(model, 1)
            composer.updateRememberedValue(remembered)
          }
          val function = remembered as Function1<Any?, Unit>
          val changedInstance1 = composer.changedInstance(model)
          var remembered1 = composer.rememberedValue()
          if (changedInstance1 || remembered1 === policy) {
            remembered1 = ClearSearchLambda(model, 1)
            composer.updateRememberedValue(remembered1)
          }
          val function1 = remembered1 as Function0<Unit>
          val changedInstance2 = composer.changedInstance(model)
          var remembered2 = composer.rememberedValue()
          if (changedInstance2 || remembered2 === policy) {
            remembered2 = SearchTextLambda(model, 2)
            composer.updateRememberedValue(remembered2)
          }
          val function2 = remembered2 as Function1<Any?, Unit>
          // Only the modifier, searchText, the test tag and the three remembered callbacks are
          // set; the other arguments pass null, zero or false.
          ComponentFunctions.DortavikSearchView_iqWelQk(
            Modifier,
            searchText,
            null,
            "searchFieldTestingTag",
            null,
            0L,
            0L,
            0L,
            0L,
            null,
            0,
            false,
            function,
            function1,
            function2,
            composer,
            3078,
            0,
            4084,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      19 -> {
        val model = first as SearchViewModel
        val activity = second as CoreMainActivity
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // A non-short-circuit or makes both changedInstance checks run every time, keeping the
          // composer's slot reads in step. The callback is rebuilt if either model or activity
          // changed.
          val changedAny = composer.changedInstance(model) or composer.changedInstance(activity)
          var remembered = composer.rememberedValue()
          if (changedAny || remembered === policy) {
            remembered = ExitSearchLambda(model, activity, 19.toByte())
            composer.updateRememberedValue(remembered)
          }
          ComponentFunctions.NavigationIcon_uDo3WH8(null, remembered as Function0<Unit>, 0, 0L, null, composer, 0, 29)
        } else {
          composer.skipToGroupEnd()
        }
      }
      20 -> {
        val model = second as DortavikSettingsViewModel
        val function = first as Function0<Unit>
        val composer = p0 as ComposerImpl
        SettingsScreenFunctions.SettingsScreenRoute(model, function, composer, updateChangedFlags(9))
      }
      21 -> {
        val activity = first as CoreMainActivity
        val store = second as DortavikDataStore
        val composer = p0 as ComposerImpl
        MainScreenFunctions.ChangeFontAccordingToLanguage(activity, store, composer, updateChangedFlags(73))
      }
      22 -> {
        val model = first as DortavikSettingsViewModel
        val content = second as ComposableLambdaImpl
        val composer = p0 as ComposerImpl
        SettingsScreenFunctions.SettingsScreen(model, content, composer, updateChangedFlags(57))
      }
      23 -> {
        val item = first as IconItem
        val menuItem = second as ActionMenuItem
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val painter = IconItemPainter.toPainter(item, composer)
          val description = StringResources_androidKt.stringResource(menuItem.contentDescription, composer)
          val onBackground: Long
          // Enabled items take onBackground from the current color scheme; disabled ones are gray.
          // Each branch opens its own replace group with a separate key, so switching isEnabled
          // replaces the group. The disabled branch opens and closes an empty group to keep that
          // structure even though it reads no composition local.
          if (menuItem.isEnabled) {
            composer.startReplaceGroup(1539304791)
            onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground.value.toLong()
            composer.end(false)
          } else {
            composer.startReplaceGroup(1539305551)
            composer.end(false)
            onBackground = Color.Gray.value.toLong()
          }
          IconKt.Icon_ww6aTOc(painter, description, null, onBackground, composer, 0, 4)
        } else {
          composer.skipToGroupEnd()
        }
      }
      24 -> {
        val painter = first as Painter
        val description = second as String
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // Draws the icon from the captured painter and description without passing a tint.
          IconKt.Icon_ww6aTOc(painter, description, null, 0L, composer, 0, 12)
        } else {
          composer.skipToGroupEnd()
        }
      }
      25 -> {
        val decorator = first as DortavikSearchViewDecorator
        val innerTextField = second as ComposableLambdaImpl
        val composer = p0 as ComposerImpl
        // The decorator wraps the inner text field composable, which it receives unchanged.
        decorator.Decoration(innerTextField, composer, updateChangedFlags(7))
      }
      26 -> {
        val property = second as ShowcaseProperty
        val function = first as Function0<Unit>
        val composer = p0 as ComposerImpl
        ComponentFunctions.AnimatedShowCase(property, function, composer, updateChangedFlags(1))
      }
      27 -> {
        val text = first as String
        val text1 = second as String
        val composer = p0 as ComposerImpl
        ComponentFunctions.StorageSpaceRow(text, text1, composer, updateChangedFlags(1))
      }
      28 -> {
        val state = second as PagerState
        val function = first as Function0<Unit>
        val composer = p0 as ComposerImpl
        IntroScreenFunctions.IndicatorColumn(state, function, composer, updateChangedFlags(1))
      }
      else -> {
        val item = first as LanguageListItem.HeaderItem
        val modifier = second as Modifier
        val composer = p0 as ComposerImpl
        LanguageScreenFunctions.HeaderText(item, modifier, composer, updateChangedFlags(1))
      }
    }

    // Every variant returns Unit, including the state writers 9 and 10.
    return Unit
  }
}
