/*
 * Exposes ObserveUiActions to LocalLibraryScreen as a call that takes the composer and a changed
 * mask.
 */
@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.nav.destination.library.local

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import androidx.compose.runtime.Composer
import com.google.accompanist.permissions.MutableMultiplePermissionsState
import org.dortavik.kiwixmobile.core.compat.restartable
import org.dortavik.kiwixmobile.main.DortavikMainActivity

// The local library's functions in their compiled form; each body is in LocalLibraryScreen.kt.
object LocalLibraryRouteKt {
  fun ObserveLocalLibraryUiActions(
    model: LocalLibraryViewModel,
    permissions: MutableMultiplePermissionsState,
    activity: DortavikMainActivity,
    composer: Composer,
    changed: Int,
  ) {
    // The restart lambda captures the same model, permissions and activity that the body passes on
    // to ObserveUiActions.
    composer.restartable(-1491924398, ThreeCaptureLambda(model, permissions, activity, 18).asRestart()) { ObserveUiActions(model, permissions, activity) }
  }
}
