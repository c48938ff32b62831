package org.dortavik.kiwixmobile

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.utils.datastore.setShowIntro
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Starts the app as any start after the first: the intro was seen, so the library shows. */
class IntroSeen : ExternalResource() {
  public override fun before() {
    runBlocking { ApplicationProvider.getApplicationContext<DortavikApp>().dortavikDataStore.setShowIntro(false) }
  }
}

/** Grants the permissions the activity asked for last, as the user would in Android's prompt; returns them. */
fun Activity.grantRequestedPermissions(): List<String> {
  val request = shadowOf(this).lastRequestedPermission
  shadowOf(application).grantPermissions(*request.requestedPermissions)
  onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
  return request.requestedPermissions.toList()
}
