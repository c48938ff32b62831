/*
 * Draws the settings screen and applies the font the app's language needs. SettingsRoute owns the
 * dialog shower and the storage permission request. When that request is answered, the view model
 * either saves the storage it held back, or a dialog appears that opens the app's system settings.
 * SetUpViewModelAndPermission gives the view model the storage devices and that permission only
 * while the screen is shown. SettingsContent reads each setting from the store as a flow and
 * writes it back through the view model's save, and ChangeFont picks a font off the main thread
 * whenever the locale changes.
 */
package org.dortavik.kiwixmobile.settings

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.fonts.SystemFonts
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.rememberPermissionState
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.compat.Content
import org.dortavik.kiwixmobile.core.help.SettingsScreenFunctions
import org.dortavik.kiwixmobile.core.help.AppBarLambda
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.main.storageDevices
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStoreCollector.Companion.DEFAULT_TTS_SPEED
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStoreCollector.Companion.DEFAULT_ZOOM
import org.dortavik.kiwixmobile.core.utils.datastore.setBackToTop
import org.dortavik.kiwixmobile.core.utils.datastore.setExternalLinkPopup
import org.dortavik.kiwixmobile.core.utils.datastore.setNewTabBackground
import org.dortavik.kiwixmobile.core.utils.datastore.setShowCopyMoveStorageSelectionDialog
import org.dortavik.kiwixmobile.core.utils.datastore.setTextZoom
import org.dortavik.kiwixmobile.core.utils.datastore.setTtsSpeed
import org.dortavik.kiwixmobile.core.utils.datastore.setWifiOnly
import org.dortavik.kiwixmobile.core.utils.dialog.AlertDialogShower
import org.dortavik.kiwixmobile.core.utils.dialog.DortavikDialog
import org.dortavik.kiwixmobile.standalone.R
import org.dortavik.kiwixmobile.ui.BookItemLambda17

@Composable
internal fun SettingsRoute(model: DortavikSettingsViewModel, onBack: () -> Unit) {
  val activity = LocalContext.current as CoreMainActivity
  // Remembered so the same shower survives recomposition and the permission callback below shows
  // its dialog through it.
  val shower = remember { AlertDialogShower() }
  // If granted, the view model saves the storage position it kept while waiting. If refused, a
  // dialog appears whose action opens this app's details page in system settings, where the
  // permission can still be granted.
  val permission = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
    if (granted) {
      model.onStoragePermissionGranted()
    } else {
      shower.show(DortavikDialog.StoragePermissionDenied, {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
      })
    }
  }
  SettingsScreenFunctions.SetUpViewModelAndPermissionLauncher(model, activity, permission as MutablePermissionState, currentComposer, 0)
  // The screen with a back button, then its dialogs.
  Content(-1010963327, ThreeCaptureLambda(model, shower, onBack))
}

@Composable
internal fun SetUpViewModelAndPermission(model: DortavikSettingsViewModel, activity: CoreMainActivity, permission: MutablePermissionState) {
  // Keyed on the model and the permission, so the effect runs again if either changes. onDispose
  // clears the permission when the screen leaves, and selectStorage then treats a null permission
  // as granted and saves at once.
  DisposableEffect(model, permission) {
    // The device list is read when the effect runs, not on each recomposition.
    model.storageDeviceList = activity.storageDevices()
    model.storagePermission = permission
    onDispose { model.storagePermission = null }
  }
}

@Composable
internal fun SettingsContent(model: DortavikSettingsViewModel, navigationIcon: ComposableLambdaImpl) {
  val store = model.dortavikDataStore
  Scaffold(topBar = { Content(1343529813, AppBarLambda(navigationIcon, 2)) }) { padding ->
    Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
      SettingsScreenFunctions.AppThemePreference(LocalContext.current, stringResource(R.string.pref_theme), model, currentComposer, 0)
      // Shows DEFAULT_ZOOM until the store's first value arrives.
      val zoom by store.textZoom.collectAsState(DEFAULT_ZOOM)
      // 14 steps on 50..200 give 16 stops 10 apart (50, 60, ..., 200). The title shows the stored
      // zoom, which changes only once the slider is let go.
      SliderRow(stringResource(R.string.pref_text_zoom, zoom), "textZoom", zoom.toFloat(), 50f..200f, 14) {
        // The slider gives a Float, stored as a whole percentage: 120.0 becomes 120.
        model.save { setTextZoom(it.roundToInt()) }
      }
      SwitchRow(R.string.pref_back_to_top, store.backToTop) { model.save { setBackToTop(it) } }
      SwitchRow(R.string.pref_new_tab_background, store.openNewTabInBackground) { model.save { setNewTabBackground(it) } }
      SwitchRow(R.string.pref_external_link_popup, store.externalLinkPopup) { model.save { setExternalLinkPopup(it) } }
      // The online library combines wifiOnly into its reload, so changing it here reloads that
      // list.
      SwitchRow(R.string.pref_wifi_only, store.wifiOnly) { model.save { setWifiOnly(it) } }
      val speed by store.ttsSpeed.collectAsState(DEFAULT_TTS_SPEED)
      // 5 steps on 0.5..2 give 7 stops 0.25 apart: 0.5, 0.75, ..., 2.0.
      SliderRow(stringResource(R.string.pref_tts_speed, speed), "ttsSpeed", speed, 0.5f..2f, 5) { model.save { setTtsSpeed(it) } }
      Text(stringResource(R.string.pref_storage), Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.titleSmall)
      // The index is the device's place in storageDeviceList, the same list selectStorage indexes.
      model.storageDeviceList.forEachIndexed { index, device ->
        BookItemLambda17(index, device, true, { model.selectStorage(index) }, model.storageCalculator, store)()
      }
      SwitchRow(R.string.pref_show_storage_option, store.showStorageSelectionDialogOnCopyMove) {
        model.save { setShowCopyMoveStorageSelectionDialog(it) }
      }
    }
  }
}

@Composable
internal fun ThemeChoice(context: Context, title: String, model: DortavikSettingsViewModel) {
  // Null until the store answers, so no radio button is marked at first.
  val theme by model.dortavikDataStore.appTheme.collectAsState(null)
  Text(title, Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.titleSmall)
  // Each pair is an AppCompat night mode and its label; the mode is what gets stored and applied.
  listOf(
    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM to R.string.theme_system,
    AppCompatDelegate.MODE_NIGHT_NO to R.string.theme_light,
    AppCompatDelegate.MODE_NIGHT_YES to R.string.theme_dark,
  ).forEach { (mode, label) ->
    Row(
      Modifier.fillMaxWidth().selectable(theme == mode) { model.setAppTheme(mode) }.padding(16.dp, 4.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The radio has no click handler; the whole row is selectable, so the row takes the tap.
      RadioButton(theme == mode, null)
      Text(context.getString(label), Modifier.padding(start = 16.dp))
    }
  }
}

@Composable
private fun SwitchRow(title: Int, value: Flow<Boolean>, onChange: (Boolean) -> Unit) {
  // Null before the first value and drawn as off, since only true checks the switch; a tap then
  // passes the opposite of the shown state, true, to onChange.
  val checked by value.collectAsState(null)
  Row(
    Modifier.fillMaxWidth().toggleable(checked == true, onValueChange = onChange).padding(16.dp, 8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(stringResource(title), Modifier.weight(1f))
    // No handler here, so taps reach the row's toggleable instead.
    Switch(checked == true, null)
  }
}

/** A slider that keeps its value when let go. */
@Composable
private fun SliderRow(title: String, tag: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, onDone: (Float) -> Unit) {
  // Local drag position, reset whenever the stored value changes, so a save moves the thumb to
  // what was stored.
  var position by remember(value) { mutableFloatStateOf(value) }
  Column(Modifier.padding(16.dp, 8.dp)) {
    Text(title)
    // Dragging moves only the local position. onDone gets the final value once the drag ends, so
    // the store takes one write per gesture.
    Slider(position, { position = it }, Modifier.testTag(tag), valueRange = range, steps = steps, onValueChangeFinished = { onDone(position) })
  }
}

/** The main screen's font: a system font that shows the app's language where the default font can't. */
@Composable
internal fun ChangeFont(activity: CoreMainActivity, dortavikDataStore: DortavikDataStore) {
  // The language is Android's per-app one once the app's former choice has moved there.
  val migrated by dortavikDataStore.perAppLanguageMigration.collectAsState(false)
  // The font is chosen for the first of the configuration's locales.
  val locale = LocalConfiguration.current.locales[0]
  // Runs again when the locale or the migration flag changes. fontFor runs off the main thread
  // because it may build a typeface for every system font. A null result leaves the default font.
  LaunchedEffect(locale, migrated) { activity.fontFamily = withContext(Dispatchers.Default) { fontFor(locale) } }
}

private fun fontFor(locale: Locale): FontFamily? {
  // The language's name written in that language, letters only (for Russian, "русский"); a font
  // fits if it can draw this sample.
  val sample = locale.getDisplayLanguage(locale).filter(Char::isLetter)
  // A typeface fits when a Paint using it has a glyph for every letter of the sample.
  fun Typeface.shows() = Paint().also { it.typeface = this }.let { paint -> sample.all { paint.hasGlyph("$it") } }
  // Latin letters are in every default font.
  val latin = sample.all { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.LATIN }
  // No font is needed when the sample is all Latin (an empty sample counts as Latin too), when
  // running below Android 10, where SystemFonts and the fallback builder are missing, or when the
  // default typeface already draws the sample.
  if (latin || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Typeface.DEFAULT.shows()) return null
  // Tries the system fonts in the order given and returns the first that draws every letter, or
  // null if none does.
  return SystemFonts.getAvailableFonts()
    .map { Typeface.CustomFallbackBuilder(android.graphics.fonts.FontFamily.Builder(it).build()).build() }
    .firstOrNull { it.shows() }?.let(::FontFamily)
}
