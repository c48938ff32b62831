package org.dortavik.kiwixmobile.localFileTransfer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import androidx.compose.runtime.mutableStateMapOf
import androidx.core.content.ContextCompat
import java.io.Closeable
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.flow.MutableStateFlow

// Wi-Fi Direct through Android's WifiP2pManager: the peers, this device, the connection to a peer,
// and the socket to it, over which each file goes as its name, its size and its bytes.
@Suppress("DEPRECATION")
class WifiDirectManager(private val context: Context, private val manager: WifiP2pManager) {
  private val channel = manager.initialize(context, Looper.getMainLooper(), null)
  val peers = MutableStateFlow<List<WifiP2pDevice>>(emptyList())
  val thisDevice = MutableStateFlow<WifiP2pDevice?>(null)
  val connectionInfo = MutableStateFlow<WifiP2pInfo?>(null)

  /** The Wi-Fi Direct state of each device by name, this one and the peers. */
  val deviceStates = mutableStateMapOf<String, Int>()

  @Volatile private var open: Closeable? = null

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
          val list = intent.getParcelableExtra<WifiP2pDeviceList>(WifiP2pManager.EXTRA_P2P_DEVICE_LIST)
          peers.value = list?.deviceList.orEmpty().toList()
          peers.value.forEach { deviceStates[it.deviceName] = it.status }
        }
        WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION ->
          thisDevice.value = intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
            ?.also { deviceStates[it.deviceName] = it.status }
        WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
          connectionInfo.value = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
      }
    }
  }

  fun register() {
    val filter = IntentFilter().apply {
      addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
      addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
      addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
    }
    ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  fun unregister() {
    context.unregisterReceiver(receiver)
    open?.close()
    disconnect()
  }

  fun discoverPeers() = manager.discoverPeers(channel, null)

  fun connect(peer: WifiP2pDevice) = manager.connect(channel, WifiP2pConfig().apply { deviceAddress = peer.deviceAddress }, null)

  fun disconnect() = manager.removeGroup(channel, null)

  /** The socket to the peer: the group owner waits for it, the other device connects to the owner. */
  fun openSocket(info: WifiP2pInfo): Socket {
    if (info.isGroupOwner) {
      return ServerSocket(PORT, 1, info.groupOwnerAddress).also { open = it }.use {
        it.soTimeout = TIMEOUT_MS
        it.accept().also { socket -> open = socket }
      }
    }
    // The owner may not listen yet when the group forms.
    var attempt = 0
    while (true) {
      try {
        return Socket().also { open = it }.apply { connect(InetSocketAddress(info.groupOwnerAddress, PORT), TIMEOUT_MS) }
      } catch (e: IOException) {
        if (++attempt == CONNECT_TRIES) throw e
        Thread.sleep(RETRY_MS)
      }
    }
  }

  companion object {
    const val PORT = 8008
    private const val TIMEOUT_MS = 30_000
    private const val CONNECT_TRIES = 10
    private const val RETRY_MS = 500L

    /** Copies exactly [size] bytes, reporting the percent done; a stream that ends early throws. */
    fun copy(input: InputStream, output: OutputStream, size: Long, onProgress: (Int) -> Unit) {
      val buffer = ByteArray(64 * 1024)
      var done = 0L
      onProgress(if (size == 0L) 100 else 0)
      while (done < size) {
        val read = input.read(buffer, 0, minOf(buffer.size.toLong(), size - done).toInt())
        if (read < 0) throw EOFException("the peer stopped after $done of $size bytes")
        output.write(buffer, 0, read)
        done += read
        onProgress((done * 100 / size).toInt())
      }
    }
  }
}
