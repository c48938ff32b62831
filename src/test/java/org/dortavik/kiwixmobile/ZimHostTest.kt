/*
 * Starts the app's server on one book from the drawer's hosting screen and checks it over real
 * HTTP from the test. The address shown in serverIpText is fetched for a listing, and the book's
 * link there is followed to its main page. Tapping the address must open a browser, and pressing
 * the start button again stops the server, after which the same address refuses connections.
 */
package org.dortavik.kiwixmobile

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.ConnectException
import java.net.InetAddress
import java.net.URL
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ZimHostTest {
  @get:Rule(order = 0)
  val book = object : ExternalResource() {
    override fun before() {
      ZimFiles.book(File(ApplicationProvider.getApplicationContext<DortavikApp>().getExternalFilesDir(null), "alpha.zim"), "Alpha Wiki")
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * Concatenates the Text values of the node with [tag]; !! fails the test if it has none.
   */
  private fun shownText(tag: String) =
    compose.onNodeWithTag(tag).fetchSemanticsNode().config.getOrNull(SemanticsProperties.Text)!!.joinToString { it.text }

  @Test
  fun aChosenBookIsServedAtTheShownAddressUntilStopped() {
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag("zimHostDrawerItem").performClick()
    compose.waitUntil(10_000) { compose.onAllNodesWithText("Alpha Wiki").fetchSemanticsNodes().isNotEmpty() }
    compose.onNodeWithText("Alpha Wiki").performClick()
    compose.onNodeWithTag("startServerButton").performClick()
    compose.waitUntil(10_000) { shownText("serverIpText").startsWith("http://") }
    val address = URL(shownText("serverIpText"))
    // The test fetches from the shown host, so it must be a loopback address.
    assertTrue("not on this machine: $address", InetAddress.getByName(address.host).isLoopbackAddress)
    compose.onNodeWithContentDescription("QR code of $address").assertExists()

    val listing = address.readText()
    // Takes the href of the link labelled Alpha Wiki; !! fails if the listing has none.
    val link = Regex("href=\"([^\"]+)\">Alpha Wiki<").find(listing)!!.groupValues[1]
    // URL(address, link) resolves the href against the server address, relative or absolute.
    assertTrue(URL(address, link).readText().contains("<h1>Alpha Wiki</h1>"))
    compose.onNodeWithTag("serverIpText").performClick()
    val browser = shadowOf(compose.activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW to address.toString(), browser.action to browser.dataString)

    // The same button now stops the server.
    compose.onNodeWithTag("startServerButton").performClick()
    compose.waitUntil(10_000) { !shownText("serverIpText").startsWith("http://") }
    // Only a refused connection passes; any other failure, or none, fails the test.
    assertTrue(runCatching { address.readText() }.exceptionOrNull() is ConnectException)
  }
}
