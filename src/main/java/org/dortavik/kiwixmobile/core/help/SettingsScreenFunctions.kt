/*
 * Routes the settings screen's route, content, theme choice and permission setup through
 * composer.restartable. Each runs under its own key with a two- or three-capture restart callback.
 */
@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.core.help

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.google.accompanist.permissions.MutablePermissionState
import org.dortavik.kiwixmobile.core.compat.asRestart
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.settings.DortavikSettingsViewModel
import org.dortavik.kiwixmobile.settings.SetUpViewModelAndPermission
import org.dortavik.kiwixmobile.settings.SettingsContent
import org.dortavik.kiwixmobile.settings.SettingsRoute
import org.dortavik.kiwixmobile.settings.ThemeChoice

// The settings screen's functions in their compiled form; each body is in the settings package.
object SettingsScreenFunctions {
  fun SettingsScreenRoute(model: DortavikSettingsViewModel, onBack: Function0<Unit>, composer: Composer, changed: Int) {
    // The captures are onBack then model, the reverse of this function's parameters, while the
    // body calls SettingsRoute(model, onBack).
    composer.restartable(-1271587405, TwoCaptureLambda(onBack, model, 20).asRestart()) { SettingsRoute(model, onBack) }
  }

  fun SettingsScreen(model: DortavikSettingsViewModel, navigationIcon: ComposableLambdaImpl, composer: Composer, changed: Int) {
    // ThreeCaptureLambda variant 10 calls this with a remembered content lambda and composes
    // DialogHost right after it.
    composer.restartable(1063093466, TwoCaptureLambda(model, navigationIcon, 22).asRestart()) { SettingsContent(model, navigationIcon) }
  }

  fun AppThemePreference(context: Context, title: String, model: DortavikSettingsViewModel, composer: Composer, changed: Int) {
    // Variant 9 casts context, title and model in this order and restarts with
    // updateChangedFlags(513).
    composer.restartable(-2139012353, ThreeCaptureLambda(context, title, model, 9).asRestart()) { ThemeChoice(context, title, model) }
  }

  fun SetUpViewModelAndPermissionLauncher(
    model: DortavikSettingsViewModel,
    activity: CoreMainActivity,
    permission: MutablePermissionState,
    composer: Composer,
    changed: Int,
  ) {
    // Variant 11 re-calls this with model, activity and the accompanist permission state, using
    // updateChangedFlags(73).
    composer.restartable(606314398, ThreeCaptureLambda(model, activity, permission, 11).asRestart()) { SetUpViewModelAndPermission(model, activity, permission) }
  }
}
