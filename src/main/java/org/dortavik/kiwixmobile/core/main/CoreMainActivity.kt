/*
 * Sets up the main screen: onCreate routes system back to onBack, composes the themed MainScreen
 * and starts migrations, and MainScreen wraps a navigation host in a drawer and a scaffold built
 * from the subclass's abstract members. navController and uiScope are assigned during composition,
 * so navigate, the drawer methods and onBack need MainScreen to have composed once. Back is
 * settled in one fixed order: drawer, screen handler, back stack, then finish. BackPressedHandler
 * lets a composed screen be asked first.
 */
package org.dortavik.kiwixmobile.core.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.BaseActivity
import org.dortavik.kiwixmobile.core.base.BackPressActivityExtensions
import org.dortavik.kiwixmobile.core.ui.theme.DortavikTheme
import org.dortavik.kiwixmobile.core.help.MainScreenFunctions

// The main screen: a navigation host inside the drawer; the app names its destinations.
abstract class CoreMainActivity : BaseActivity() {
  /**
   * Assigned in MainScreen; reading it before the first composition throws
   * UninitializedPropertyAccessException.
   */
  lateinit var navController: NavHostController
  /**
   * One instance held by the activity, shared by the drawer composable and the open and close
   * methods.
   */
  val drawerState = DrawerState(DrawerValue.Closed)
  /**
   * Comes from rememberCoroutineScope in MainScreen; the drawer's open and close calls suspend for
   * their animation and need it.
   */
  private lateinit var uiScope: CoroutineScope

  /** The font of the app's language, where the default font can't show it. */
  var fontFamily by mutableStateOf<FontFamily?>(null)

  /** Asked first when back is pressed; ShouldNotCall means the screen has handled it. */
  var onBackPressedHandler: (() -> BackPressActivityExtensions.Super)? = null

  /** Hears the results of activities started for one: (requestCode, resultCode, data). */
  var onActivityResultHandler: Function3<Any?, Any?, Any?, Any?>? = null

  protected abstract val startDestination: String

  /**
   * Each inner list goes to the drawer sheet as one group, in list order.
   */
  protected abstract fun drawerGroups(): List<List<DrawerMenuItem>>

  /** The main destinations, in the order the bottom navigation bar shows them. */
  protected abstract fun bottomNavigationItems(): List<BottomNavigationItem>

  /**
   * Lazy, so bottomNavigationItems runs once, on first use, and every recomposition reuses that
   * result.
   */
  val bottomNavigation by lazy { BottomNavigationItems(bottomNavigationItems()) }

  /**
   * Fills the NavHost built in MainScreen; startDestination and the bottom items' routes must be
   * among the routes it adds.
   */
  protected abstract fun NavGraphBuilder.destinations()

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Enabled from the start and tied to this activity's lifecycle, so each system back reaches
    // onBack.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() = onBack()
    })
    setContent {
      // DortavikTheme reads fontFamily, a Compose state, so a change to it recomposes the whole
      // themed screen.
      MainScreenFunctions.ChangeFontAccordingToLanguage(this, (application as DortavikApp).dortavikDataStore, currentComposer, 0)
      DortavikTheme(fontFamily) { MainScreen() }
    }
    // Runs in lifecycleScope, alongside the first composition, and is cancelled if the activity is
    // destroyed.
    lifecycleScope.launch { (application as DortavikApp).runMigrations() }
  }

  @Deprecated("The screens hear results through onActivityResultHandler.")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Does nothing when no handler is set; the codes and intent arrive as Any?.
    onActivityResultHandler?.invoke(requestCode, resultCode, data)
  }

  /**
   * Order matters: an open drawer closes even if a screen has a handler; with no drawer, handler
   * or previous entry, the activity finishes, as on a start destination reached first.
   */
  private fun onBack() {
    when {
      drawerState.isOpen -> closeNavigationDrawer()
      // With no handler the call yields null, which is not ShouldNotCall, so the back stack is
      // tried next.
      onBackPressedHandler?.invoke() == BackPressActivityExtensions.Super.ShouldNotCall -> Unit
      navController.previousBackStackEntry != null -> navController.popBackStack()
      else -> finish()
    }
  }

  fun navigate(route: String) {
    // The drawer's close animation is launched, not awaited, so navigation starts while it runs.
    closeNavigationDrawer()
    // launchSingleTop avoids a second copy of a route already on top; unlike
    // navigateToMainDestination nothing is popped, so the stack grows.
    navController.navigate(route) { launchSingleTop = true }
  }

  fun openNavigationDrawer() {
    // open suspends until the animation ends, so it runs in uiScope rather than inline.
    uiScope.launch { drawerState.open() }
  }

  fun closeNavigationDrawer() {
    uiScope.launch { drawerState.close() }
  }

  @Composable
  private fun MainScreen() {
    // Reassigned on each recomposition, but remember returns the same instances while MainScreen
    // stays composed.
    navController = rememberNavController()
    uiScope = rememberCoroutineScope()
    // The theme colour's packed bits as a Long, the form the drawer groups take.
    val dividerColor = MaterialTheme.colorScheme.outlineVariant.value.toLong()
    ModalNavigationDrawer(
      drawerContent = {
        ModalDrawerSheet {
          // drawerGroups is called again each time the sheet composes.
          drawerGroups().forEach { MainScreenFunctions.DrawerGroup_RPmYEkk(it, dividerColor, currentComposer, 0) }
        }
      },
      drawerState = drawerState,
    ) {
      // Zero content insets leave the scaffold padding to the bottom bar; consumeWindowInsets
      // marks it used so nested screens don't pad again.
      Scaffold(
        bottomBar = {
          val entry = navController.currentBackStackEntryAsState().value
          if (entry != null && bottomNavigation.items.any { it.route == entry.destination.route }) {
            // Shown only on a main destination; on other routes, or before an entry exists, the
            // bar and its padding go away.
            MainScreenFunctions.BottomNavigationBar(navController, bottomNavigation, entry, currentComposer, 0)
          }
        },
        contentWindowInsets = WindowInsets(0),
      ) { padding ->
        NavHost(navController, startDestination, Modifier.padding(padding).consumeWindowInsets(padding)) { destinations() }
        // Before the navigation host's own back handling, so that a screen is asked first.
        BackHandler(onBack = ::onBack)
      }
    }
  }
}

/** Asks [handler] first on back while the calling screen shows; the next screen may have set its own already. */
@Composable
fun CoreMainActivity.BackPressedHandler(handler: () -> BackPressActivityExtensions.Super) {
  // Keyed on the handler, so a new lambda instance re-runs the effect and replaces the stored one.
  DisposableEffect(handler) {
    onBackPressedHandler = handler
    // Clears only its own handler: going from A to B, B sets its handler before A is disposed, and
    // A then leaves B's in place.
    onDispose { if (onBackPressedHandler == handler) onBackPressedHandler = null }
  }
}
