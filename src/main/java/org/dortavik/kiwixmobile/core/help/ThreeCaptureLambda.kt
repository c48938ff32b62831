/*
 * Groups composable callbacks that each capture three values, first, second and third, and reads
 * them differently for each classId. The simple variants forward the captures and composer to a
 * composable, with flags recomputed by updateChangedFlags. Content variants check shouldExecute
 * and otherwise skip to the group end. Several variants remember callbacks in composer slots and
 * rebuild them only when the captured model, shower or function changes. Conditional branches wrap
 * their output in replace groups with fixed keys, so Compose keeps the slots of each branch apart.
 * Casts are checked only at invoke time, so the captures must match classId.
 */
package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import org.dortavik.kiwixmobile.core.compat.OffsetKt
import org.dortavik.kiwixmobile.core.compat.SizeKt
import org.dortavik.kiwixmobile.core.compat.ReadAloudButtonDragHandler
import org.dortavik.kiwixmobile.core.compat.TextKt
import androidx.compose.material3.Typography
import org.dortavik.kiwixmobile.core.compat.TypographyKt
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import org.dortavik.kiwixmobile.core.compat.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import org.dortavik.kiwixmobile.core.compat.SuspendingPointerInputFilterKt
import org.dortavik.kiwixmobile.core.compat.SemanticsModifierKt
import org.dortavik.kiwixmobile.core.main.BottomNavigationItems
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.dortavik.kiwixmobile.core.compat.ArrowBackKt
import org.dortavik.kiwixmobile.core.compat.ReadAloudButtonOffsetLambda
import org.dortavik.kiwixmobile.core.compat.LazyDslKt
import org.dortavik.kiwixmobile.core.compat.PainterResources_androidKt
import org.dortavik.kiwixmobile.core.compat.MenuKt
import org.dortavik.kiwixmobile.core.compat.StringResources_androidKt
import com.google.accompanist.permissions.MutableMultiplePermissionsState
import com.google.accompanist.permissions.MutablePermissionState
import org.dortavik.kiwixmobile.core.compat.VoiceListContentLambda
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogConfig
import org.dortavik.kiwixmobile.core.main.note.AddNoteDialogScreenKt
import org.dortavik.kiwixmobile.core.main.note.AddNoteViewModel
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.reader.NavigationHistoryPickLambda
import org.dortavik.kiwixmobile.core.main.reader.ClearNavigationHistoryLambda
import org.dortavik.kiwixmobile.core.main.reader.ReaderMenuState
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenKt
import org.dortavik.kiwixmobile.core.main.reader.ReaderScreenActionLambda
import org.dortavik.kiwixmobile.core.main.reader.DismissDialogLambda
import org.dortavik.kiwixmobile.core.page.ButtonSemanticsLambda
import org.dortavik.kiwixmobile.core.ui.components.ComponentFunctions
import org.dortavik.kiwixmobile.core.ui.models.IconItem
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShowerKt
import org.dortavik.kiwixmobile.core.utils.dialog.DortavikDialog
import org.dortavik.kiwixmobile.intro.ButtonContentLambda
import org.dortavik.kiwixmobile.language.composables.LanguageListItem
import org.dortavik.kiwixmobile.localFileTransfer.LocalFileTransferViewModel
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryRouteKt
import org.dortavik.kiwixmobile.nav.destination.library.local.LocalLibraryViewModel
import org.dortavik.kiwixmobile.nav.destination.library.online.CategoryScreenFunctions
import org.dortavik.kiwixmobile.nav.destination.library.online.OnlineLibraryNavigationIconLambda
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.CategoryListItem
import org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.OnlineLibraryViewModel
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.webserver.ZimHostRouteKt
import org.dortavik.kiwixmobile.core.compat.end
import org.dortavik.kiwixmobile.core.compat.shouldExecute

// Composable callbacks with three captured values sharing one class; classId selects the body.
class ThreeCaptureLambda(
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

  /**
   * Builds variant 10 and stores function as second and shower as third, the positions that
   * variant 10 casts them from.
   */
  constructor(
    model: DortavikSettingsViewModel,
    shower: AlertDialogShower,
    function: Function0<*>,
  ) : this(model, function, shower, 10)

  /**
   * Keeps the three captures and classId; changed is not stored.
   */
  constructor(first: Any?, second: Any?, third: Any?, changed: Int, classId: Byte) :
    this(first, second, third, classId)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?, p1: Any?): Any? {
    // rememberedValue returns Composer.Empty for a slot that holds nothing yet, which triggers the
    // first creation of each remembered object below.
    val policy = Composer.Empty
    when (classId.toInt()) {
      0 -> {
        val list = first as ArrayList<*>
        val function = second as Function0<Unit>
        val content = third as ComposableLambdaImpl
        val composer = p0 as ComposerImpl
        // The help list, report callback and content lambda go to HelpScreen in the order it
        // declares them.
        HelpScreenFunctions.HelpScreen(list, function, content, composer, updateChangedFlags(385))
      }
      1 -> {
        val state = first as ReaderMenuState
        val text = second as String
        val modifier = third as Modifier
        val composer = p0 as ComposerImpl
        // Same badge as TwoCaptureLambda variant 7, but with a caller-supplied modifier.
        state.TabSwitcherBadge(text, modifier, composer, updateChangedFlags(1))
      }
      2 -> {
        val state = first as CoreReaderViewModel.ReaderUiState
        val bottomNavigation = second as BottomNavigationItems
        val function = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // Nothing is drawn while showNoBookOpenInReader is true. That branch still opens and
          // closes a replace group under another key, so toggling the flag swaps groups instead of
          // reusing the bottom bar's slots.
          if (!state.showNoBookOpenInReader) {
            composer.startReplaceGroup(510895096)
            // All bottom bar button states are read from the same ReaderUiState instance passed in
            // first.
            ReaderScreenKt.BottomAppBarOfReaderScreen(
              state.bookmarkButtonItem,
              state.isPreviousPageButtonEnable,
              state.isNextPageButtonEnable,
              state.isTocButtonEnable,
              state.showBottomBar,
              bottomNavigation,
              function,
              composer,
              8,
            )
            composer.end(false)
          } else {
            composer.startReplaceGroup(511225680)
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      3 -> {
        val list = first as List<*>
        val text = second as String
        val function = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // An empty list shows the tts_not_enabled text in the theme's bodyMedium style instead
          // of a list.
          if (list.isEmpty()) {
            composer.startReplaceGroup(-2129831913)
            TextKt.Text__4IGK_g(
              StringResources_androidKt.stringResource(R.string.tts_not_enabled, composer),
              null,
              0L,
              0L,
              null,
              null,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium,
              composer,
              0,
              0,
              65534,
            )
            composer.end(false)
          } else {
            composer.startReplaceGroup(-2129640023)
            val element = SizeKt.FillWholeMaxWidth
            // The or operator runs all three checks every time. list is compared by instance,
            // while text and function are compared with changed. The list builder is recreated if
            // any of them differs and reused otherwise.
            val changedAny = composer.changedInstance(list) or composer.changed(text) or composer.changed(function)
            var remembered = composer.rememberedValue()
            if (changedAny || remembered === policy) {
              remembered = VoiceListContentLambda(list, text, function, 2.toByte())
              composer.updateRememberedValue(remembered)
            }
            LazyDslKt.LazyColumn(
              6,
              510,
              null,
              null,
              null,
              null,
              null,
              composer,
              null,
              element,
              remembered as Function1<Any?, Unit>,
              false,
            )
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      4 -> {
        val function = first as Function1<Any?, Unit>
        val offsetX = second as MutableFloatState
        val offsetY = third as MutableFloatState
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val painter = PainterResources_androidKt.painterResource(R.drawable.ic_volume_up, composer, 0)
          // The click callback wraps function and is rebuilt only when function changes.
          val functionChanged = composer.changed(function)
          var remembered = composer.rememberedValue()
          if (functionChanged || remembered === policy) {
            remembered = ReaderScreenActionLambda(function, 26)
            composer.updateRememberedValue(remembered)
          }
          val onClick = remembered as Function0<Unit>
          val description = StringResources_androidKt.stringResource(R.string.menu_read_aloud, composer)
          // The offset lambda is remembered once with no keys, so it keeps the first offsetX and
          // offsetY it was built with for as long as this slot lives.
          var offsetProvider = composer.rememberedValue()
          if (offsetProvider === policy) {
            offsetProvider = ReadAloudButtonOffsetLambda(offsetX, offsetY, 8.toByte())
            composer.updateRememberedValue(offsetProvider)
          }
          val modifier = OffsetKt.offset(Modifier, offsetProvider as Function1<Any?, Any?>)
          var dragHandler = composer.rememberedValue()
          if (dragHandler === policy) {
            // The pointer handler is also remembered once with the first pair of float states.
            dragHandler = ReadAloudButtonDragHandler(offsetX, offsetY, 2.toByte())
            composer.updateRememberedValue(dragHandler)
          }
          // pointerInput is keyed on Unit, so the handler is not restarted on recomposition.
          val modifier1 = SuspendingPointerInputFilterKt.pointerInput(
            modifier,
            Unit,
            dragHandler as PointerInputEventHandler,
          )
          var semanticsBlock = composer.rememberedValue()
          if (semanticsBlock === policy) {
            // The semantics block is remembered once and applied on top of the offset and pointer
            // input modifiers.
            semanticsBlock = ButtonSemanticsLambda(22)
            composer.updateRememberedValue(semanticsBlock)
          }
          ComponentFunctions.DortavikFloatingActionButton_bogVsAg(
            painter,
            onClick,
            description,
            SemanticsModifierKt.semantics(modifier1, false, semanticsBlock as Function1<Any?, Unit>),
            0L,
            0L,
            null,
            false,
            composer,
            0,
            240,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      5 -> {
        val model = first as CoreReaderViewModel
        val activity = second as CoreMainActivity
        val state = third as MutableState<*>
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // A movable group keyed on showTabSwitcher makes Compose treat the navigation item as
          // separate content for each value of that flag.
          composer.startMovableGroup(
            -79774690,
            (state.value as CoreReaderViewModel.ReaderUiState).showTabSwitcher,
          )
          ReaderScreenKt.NavigationItem(72, composer, activity, model)
          composer.end(false)
        } else {
          composer.skipToGroupEnd()
        }
      }
      6 -> {
        val model = first as AddNoteViewModel
        val config = second as AddNoteDialogConfig
        val shower = third as AlertDialogShower
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // The callback built from shower is rebuilt only when shower changes by instance.
          val changedInstance = composer.changedInstance(shower)
          var remembered = composer.rememberedValue()
          if (changedInstance || remembered === policy) {
            remembered = DismissDialogLambda(shower, 0)
            composer.updateRememberedValue(remembered)
          }
          AddNoteDialogScreenKt.AddNoteDialogComposable(model, config, remembered as Function0<Unit>, composer, 72)
        } else {
          composer.skipToGroupEnd()
        }
      }
      7 -> {
        val dialog = first as CoreReaderViewModel.ReaderEffect.ShowNavigationHistoryDialog
        val model = second as CoreReaderViewModel
        val shower = third as AlertDialogShower
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val result = dialog.result
          // The dialog title follows the history direction: forward_history when isForwardHistory
          // is true, backward_history otherwise.
          val titleId = if (result.isForwardHistory) R.string.forward_history else R.string.backward_history
          val historyList = result.list
          // A new ArrayList copy of the entries is built on every run of this branch and passed to
          // the dialog.
          val items = ArrayList(historyList)
          // Three slots are read in fixed order. The first two callbacks rebuild when model
          // changes and the third when shower changes; reordering the reads would mismatch the
          // slots.
          val changedInstance = composer.changedInstance(model)
          var remembered = composer.rememberedValue()
          if (changedInstance || remembered === policy) {
            remembered = NavigationHistoryPickLambda(model, 4)
            composer.updateRememberedValue(remembered)
          }
          val function = remembered as Function1<Any?, Unit>
          val changedInstance1 = composer.changedInstance(model)
          var remembered1 = composer.rememberedValue()
          if (changedInstance1 || remembered1 === policy) {
            remembered1 = ClearNavigationHistoryLambda(model, 4)
            composer.updateRememberedValue(remembered1)
          }
          val function1 = remembered1 as Function0<Unit>
          val changedInstance2 = composer.changedInstance(shower)
          var remembered2 = composer.rememberedValue()
          if (changedInstance2 || remembered2 === policy) {
            remembered2 = DismissDialogLambda(shower, 1)
            composer.updateRememberedValue(remembered2)
          }
          NavigationHistoryFunctions.NavigationHistoryDialog(
            titleId,
            items,
            function,
            function1,
            remembered2 as Function0<Unit>,
            composer,
            0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      8 -> {
        val list = first as List<*>
        val function = second as Function1<Any?, Unit>
        val function1 = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        // The page list and both callbacks are forwarded as captured, the list first.
        PageScreenFunctions.PageList(list, function, function1, composer, updateChangedFlags(1))
      }
      9 -> {
        val context = first as Context
        val text = second as String
        val model = third as DortavikSettingsViewModel
        val composer = p0 as ComposerImpl
        SettingsScreenFunctions.AppThemePreference(context, text, model, composer, updateChangedFlags(513))
      }
      10 -> {
        val model = first as DortavikSettingsViewModel
        val shower = third as AlertDialogShower
        val function = second as Function0<Unit>
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        // SettingsScreen receives a remembered content lambda built from function, under its own
        // fixed key.
        if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
          SettingsScreenFunctions.SettingsScreen(
            model,
            ComposableLambdaKt.rememberComposableLambda(-112708823, ButtonContentLambda(function, 8), composer),
            composer,
            56,
          )
          // DialogHost is composed after the settings screen in the same group, so dialogs routed
          // through shower render with the settings content.
          AlertDialogShowerKt.DialogHost(shower, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
      }
      11 -> {
        val model = first as DortavikSettingsViewModel
        val activity = second as CoreMainActivity
        val state = third as MutablePermissionState
        val composer = p0 as ComposerImpl
        SettingsScreenFunctions.SetUpViewModelAndPermissionLauncher(
          model,
          activity,
          state,
          composer,
          updateChangedFlags(73),
        )
      }
      12 -> {
        val dialog = first as DortavikDialog
        val functions = second as Array<Function0<Unit>>
        val shower = third as AlertDialogShower
        val composer = p0 as ComposerImpl
        // The dialog, its array of button callbacks and the shower go to ShowDialogButtons
        // together.
        AlertDialogShowerKt.ShowDialogButtons(dialog, functions, shower, composer, updateChangedFlags(9))
      }
      13 -> {
        val item = first as LanguageListItem.LanguageItem
        val function = second as Function1<Any?, Unit>
        val function1 = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        LanguageScreenFunctions.SelectedLanguageLeading(item, function, function1, composer, updateChangedFlags(9))
      }
      14 -> {
        val model = first as LocalFileTransferViewModel
        val function = second as Function0<Unit>
        val list = third as List<*>
        val composer = p0 as ComposerImpl
        LocalFileTransferFunctions.LocalFileTransferScreenRoute(
          model,
          function,
          list,
          composer,
          updateChangedFlags(9),
        )
      }
      15 -> {
        val text = first as String
        val context = second as Context
        val map = third as SnapshotStateMap<*, *>
        val composer = p0 as ComposerImpl
        LocalFileTransferFunctions.YourDeviceHeader(text, context, map, composer, updateChangedFlags(385))
      }
      16 -> {
        val list = first as List<*>
        val context = second as Context
        val map = third as SnapshotStateMap<*, *>
        val composer = p0 as ComposerImpl
        LocalFileTransferFunctions.TransferFilesSection(list, context, map, composer, updateChangedFlags(385))
      }
      17 -> {
        val controller = first as NavHostController
        val bottomNavigation = second as BottomNavigationItems
        val entry = third as NavBackStackEntry
        val composer = p0 as ComposerImpl
        // The nav controller, bottom navigation items and current back stack entry are passed straight to
        // BottomNavigationBar.
        MainScreenFunctions.BottomNavigationBar(controller, bottomNavigation, entry, composer, updateChangedFlags(1))
      }
      18 -> {
        val model = first as LocalLibraryViewModel
        val state = second as MutableMultiplePermissionsState
        val activity = third as DortavikMainActivity
        val composer = p0 as ComposerImpl
        LocalLibraryRouteKt.ObserveLocalLibraryUiActions(
          model,
          state,
          activity,
          composer,
          updateChangedFlags(521),
        )
      }
      19 -> {
        val modifier = first as Modifier
        val item = second as CategoryListItem.CategoryItem
        val function = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        CategoryScreenFunctions.CategoryItemRow(modifier, item, function, composer, updateChangedFlags(65))
      }
      20 -> {
        val state = first as org.dortavik.kiwixmobile.nav.destination.library.online.viewmodel.State
        val context = second as Context
        val function = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        CategoryScreenFunctions.CategoryList(state, context, function, composer, updateChangedFlags(9))
      }
      21 -> {
        val state = first as MutableState<*>
        val model = second as OnlineLibraryViewModel
        val activity = third as DortavikMainActivity
        val composer = p0 as ComposerImpl
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // While search is active the icon is a back arrow, otherwise a menu icon. The content
          // description is open_drawer in both cases.
          val vector = if ((state.value as OnlineLibraryViewModel.OnlineLibraryUiState).isSearchActive) {
            IconItem.Vector(ArrowBackKt.getArrowBack())
          } else {
            IconItem.Vector(MenuKt.getMenu())
          }
          // state is checked with changed, while model and activity are checked by instance. A
          // change in any of the three rebuilds the click callback, and the non-short-circuit or
          // keeps every check running.
          val changedAny =
            composer.changed(state) or composer.changedInstance(model) or composer.changedInstance(activity)
          var remembered = composer.rememberedValue()
          if (changedAny || remembered === policy) {
            remembered = OnlineLibraryNavigationIconLambda(model, activity, state)
            composer.updateRememberedValue(remembered)
          }
          ComponentFunctions.NavigationIcon_uDo3WH8(
            vector,
            remembered as Function0<Unit>,
            R.string.open_drawer,
            0L,
            null,
            composer,
            0,
            24,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      22 -> {
        val list = first as List<*>
        val pair = second as Pair<*, *>
        val function = third as Function1<Any?, Unit>
        val composer = p0 as ComposerImpl
        // The book list, the pair and the callback are forwarded to BookItemList in capture order.
        ZimHostRouteKt.BookItemList(list, pair, function, composer, updateChangedFlags(513))
      }
      else -> {
        val text = first as String
        val element = second as LayoutWeightElement
        val context = third as Context
        val composer = p0 as ComposerImpl
        ZimHostRouteKt.ServerIpText(text, element, context, composer, updateChangedFlags(1))
      }
    }
    // Every variant returns Unit, whichever branch ran.
    return Unit
  }
}
