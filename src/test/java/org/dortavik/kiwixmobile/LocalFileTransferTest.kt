/*
 * Drives the Wi-Fi Direct transfer screen under Robolectric, with a plain TCP socket on the
 * loopback address at WifiDirectManager.PORT standing in for the peer. Each test grants the
 * location and nearby-devices permissions and puts one book in external storage. It then sends the
 * platform's Wi-Fi Direct broadcasts by hand, so the screen sees a formed group whose owner is at
 * loopback. When this device is the client it sends: the test's ServerSocket reads a UTF file
 * name, a long length and that many bytes. When it is the group owner it receives: the test
 * connects and writes the same framing, whole or cut short.
 */
package org.dortavik.kiwixmobile

import android.Manifest
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Parcelable
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.dortavik.kiwixmobile.localFileTransfer.WifiDirectManager
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

/** Robolectric's Wi-Fi Direct shadow, which leaves discovery out, with discovery that succeeds. */
@Implements(WifiP2pManager::class)
class DiscoveringWifiP2pManager : ShadowWifiP2pManager() {
  /**
   * Marks this method as the replacement for WifiP2pManager.discoverPeers; reporting success at
   * once lets the screen move on, and it shows no peers until the test broadcasts a peer list.
   */
  @Implementation
  protected fun discoverPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
    listener?.onSuccess()
  }
}

/**
 * The shadows entry installs DiscoveringWifiP2pManager for WifiP2pManager; the qualifiers give a
 * tall 360dp by 1200dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp", shadows = [DiscoveringWifiP2pManager::class])
class LocalFileTransferTest {
  /**
   * A getter, so the application context is looked up on every use rather than captured at
   * construction.
   */
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()
  /**
   * A null type gives the app's top external files directory, where the library's books live; the
   * !! fails the test at once if storage is unavailable.
   */
  private val storage get() = app.getExternalFilesDir(null)!!
  /**
   * Serves both as the group owner address in the fake connection info and as the socket address,
   * so the app's connection and the test's socket meet.
   */
  private val loopback = InetAddress.getLoopbackAddress()

  /**
   * Order 0 runs before the compose rule at order 1, so the permissions and alpha.zim exist before
   * the activity launches; the two order-0 rules have no set order between them, and neither needs
   * one.
   */
  @get:Rule(order = 0)
  val setUp = object : ExternalResource() {
    override fun before() {
      shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
      ZimFiles.book(File(storage, "alpha.zim"), "Alpha Wiki")
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  /**
   * Every fake device has the same MAC address, so the tests tell devices apart by name only.
   */
  private fun device(name: String) = WifiP2pDevice().apply { deviceName = name; deviceAddress = "02:00:00:00:00:01"; status = WifiP2pDevice.AVAILABLE }

  /**
   * Waiting for idle before the broadcast lets the screen settle first, and waiting after it lets
   * the next assertion see the broadcast's effect.
   */
  private fun broadcast(action: String, extra: String, value: Parcelable) {
    compose.waitForIdle()
    app.sendBroadcast(Intent(action).putExtra(extra, value))
    compose.waitForIdle()
  }

  /**
   * Reports a formed group owned by loopback; isGroupOwner picks the role: false makes this device
   * connect out to the owner (the test's ServerSocket), true makes it the side the test connects
   * to.
   */
  private fun connected(isGroupOwner: Boolean) = broadcast(
    WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION,
    WifiP2pManager.EXTRA_WIFI_P2P_INFO,
    WifiP2pInfo().apply { groupFormed = true; this.isGroupOwner = isGroupOwner; groupOwnerAddress = loopback },
  )

  /**
   * A substring match, so "100 %" is found inside longer progress text; waitUntil throws after 10
   * seconds.
   */
  private fun waitForText(text: String) =
    compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

  @Test
  fun chosenBooksGoToThePickedPeerWhole() {
    // Dismisses the prompt shown on launch, so the library underneath takes the clicks.
    compose.onNodeWithText("Not now").performClick()
    // The long click selects Alpha Wiki, and the send action then opens the transfer screen with
    // that book chosen.
    compose.onNode(hasTestTag("bookItemTestingTag") and hasText("Alpha Wiki")).performTouchInput { longClick() }
    compose.onNodeWithTag("sendAction").performClick()
    broadcast(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION, WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, device("This Phone"))
    broadcast(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION, WifiP2pManager.EXTRA_P2P_DEVICE_LIST, WifiP2pDeviceList(arrayListOf(device("Peer Phone"))))
    compose.onNodeWithText("This Phone").assertExists()
    // Binds before the peer is clicked, so the app's connection finds a listener; the backlog is
    // 1, and use closes the server socket once the bytes are read.
    ServerSocket(WifiDirectManager.PORT, 1, loopback).use { peer ->
      compose.onNodeWithText("Peer Phone").performClick()
      // This device becomes the client, so it is expected to connect to loopback:PORT and send.
      connected(isGroupOwner = false)
      val input = DataInputStream(peer.accept().getInputStream())
      assertEquals("alpha.zim", input.readUTF())
      // The long length is narrowed to Int, which holds for a small test book; readFully blocks
      // until every byte arrives or throws at end of stream.
      val bytes = ByteArray(input.readLong().toInt()).also(input::readFully)
      assertArrayEquals(File(storage, "alpha.zim").readBytes(), bytes)
    }
    // Progress must reach 100 % once the peer has read the whole file.
    waitForText("100 %")
  }

  /** Opens the screen from the drawer to receive, and lets [peer] write to it as the group's client. */
  private fun receive(peer: (DataOutputStream) -> Unit) {
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithContentDescription("Open drawer").performClick()
    compose.onNodeWithTag("localFileTransferDrawerItem").performClick()
    connected(isGroupOwner = true)
    // The app opens its listening socket some time after the broadcast, so this tries up to 50
    // times, 100 ms apart (about 5 seconds); firstNotNullOf throws if every attempt fails.
    val socket = (1..50).firstNotNullOf { runCatching { Socket(loopback, WifiDirectManager.PORT) }.onFailure { Thread.sleep(100) }.getOrNull() }
    // Closing the socket after peer returns ends the stream, which is what a dropped peer looks
    // like in the last test.
    socket.use { peer(DataOutputStream(it.getOutputStream())) }
  }

  @Test
  fun filesFromThePeerAreStoredAndListed() {
    // Built in the cache directory, not storage, so gamma.zim is in the library only if the
    // transfer writes it there.
    val sent = ZimFiles.book(File(app.cacheDir, "gamma.zim"), "Gamma Wiki")
    receive { it.writeUTF("gamma.zim"); it.writeLong(sent.length()); it.write(sent.readBytes()) }
    waitForText("100 %")
    // Going back shows the library, where the received book must now be listed.
    compose.activity.onBackPressedDispatcher.onBackPressed()
    waitForText("Gamma Wiki")
    assertArrayEquals(sent.readBytes(), File(storage, "gamma.zim").readBytes())
  }

  @Test
  fun aPeerThatDropsMidFileLeavesNoHalfFile() {
    val sent = ZimFiles.book(File(app.cacheDir, "gamma.zim"), "Gamma Wiki")
    // The header promises the full length, but only half the bytes follow before the socket
    // closes, so the receiver hits end of stream mid-file.
    receive { it.writeUTF("gamma.zim"); it.writeLong(sent.length()); it.write(sent.readBytes(), 0, sent.length().toInt() / 2) }
    waitForText("Failed")
    // Storage must hold only the original book: no partial gamma.zim or any other leftover file.
    assertEquals(listOf("alpha.zim"), storage.list()!!.toList())
    assertFalse(app.libkiwixBookOnDisk.books().value.any { it.book.title == "Gamma Wiki" })
  }
}
