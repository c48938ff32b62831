/*
 * The lambda classes that the search screen's compiled-form lines construct.
 */

package org.dortavik.kiwixmobile.core.compat

import org.dortavik.kiwixmobile.core.main.CoreMainActivity
import org.dortavik.kiwixmobile.core.search.viewmodel.Action
import org.dortavik.kiwixmobile.core.search.viewmodel.SearchViewModel

// The search screen's back button: the search under way stops, and the screen under it shows.
class ExitSearchLambda(
  private val model: SearchViewModel,
  private val activity: CoreMainActivity,
  private val id: Byte,
) : () -> Unit {
  override fun invoke() {
    model.actions.tryEmit(Action.ExitedSearch)
    activity.navController.popBackStack()
  }
}
