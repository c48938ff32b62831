@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.compat.asRestart
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.google.accompanist.permissions.MutablePermissionState
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.page.PageListContent
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore
import org.dortavik.kiwixmobile.settings.ChangeFont
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.kiwixmobile.settings.SetUpViewModelAndPermission
import org.dortavik.kiwixmobile.settings.SettingsContent
import org.dortavik.kiwixmobile.settings.SettingsRoute
import org.dortavik.kiwixmobile.settings.ThemeChoice

// The settings screen's functions and the main screen's font in their compiled form; each body is
// in the settings package.
object SettingsScreenFunctions {
  fun SettingsScreenRoute(model: DortavikSettingsViewModel, onBack: Function0<Unit>, composer: Composer, changed: Int) {
    composer.restartable(-1271587405, TwoCaptureLambda(onBack, model, 20).asRestart()) { SettingsRoute(model, onBack) }
  }

  fun SettingsScreen(model: DortavikSettingsViewModel, navigationIcon: ComposableLambdaImpl, composer: Composer, changed: Int) {
    composer.restartable(1063093466, TwoCaptureLambda(model, navigationIcon, 22).asRestart()) { SettingsContent(model, navigationIcon) }
  }

  fun AppThemePreference(context: Context, title: String, model: DortavikSettingsViewModel, composer: Composer, changed: Int) {
    composer.restartable(-2139012353, ThreeCaptureLambda(context, title, model, 9).asRestart()) { ThemeChoice(context, title, model) }
  }

  fun SetUpViewModelAndPermissionLauncher(
    model: DortavikSettingsViewModel,
    activity: CoreMainActivity,
    permission: MutablePermissionState,
    composer: Composer,
    changed: Int,
  ) {
    composer.restartable(606314398, ThreeCaptureLambda(model, activity, permission, 11).asRestart()) { SetUpViewModelAndPermission(model, activity, permission) }
  }

  fun ChangeFontAccordingToLanguage(activity: CoreMainActivity, dortavikDataStore: DortavikDataStore, composer: Composer, changed: Int) {
    composer.restartable(-477441236, TwoCaptureLambda(activity, dortavikDataStore, 21).asRestart()) { ChangeFont(activity, dortavikDataStore) }
  }

  fun PageList(pages: List<*>, onClick: Function1<Any?, Unit>, onDelete: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(-1594829014, ThreeCaptureLambda(pages, onClick, onDelete, 8).asRestart()) { PageListContent(pages, onClick, onDelete) }
  }
}
