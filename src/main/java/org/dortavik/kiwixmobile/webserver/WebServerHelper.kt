package org.dortavik.kiwixmobile.webserver

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.dortavik.kiwixmobile.core.entity.LibkiwixBook
import org.dortavik.libkiwix.Book
import org.dortavik.libkiwix.Library
import org.dortavik.libkiwix.Server

// The ZIM host's server. The app keeps it, so it goes on serving while the user is on other screens.
class WebServerHelper {
  private var server: Server? = null
  private val address = MutableStateFlow<String?>(null)

  /** The address the books are served at, null while stopped. */
  val serverAddress: StateFlow<String?> = address

  /** Serves [books] on the device's address and a free port; false if that fails. */
  @Synchronized fun start(books: List<LibkiwixBook>): Boolean {
    stop()
    val library = Library()
    books.forEach { library.addBook(Book().apply { id = it.id; path = it.path; title = it.title }) }
    val host = ipAddress()
    val started = Server(library)
    if (!started.start(host.hostAddress!!, 0)) return false
    server = started
    address.value = "http://${host.hostAddress}:${started.port}"
    return true
  }

  @Synchronized fun stop() {
    server?.stop()
    server = null
    address.value = null
  }

  /**
   * The hotspot's address when the device runs one, else its Wi-Fi address, else loopback: other
   * devices reach the books through the Wi-Fi network that this device makes or joins.
   */
  private fun ipAddress(): InetAddress {
    val addresses = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp }.flatMap { nic ->
      nic.inetAddresses.toList().filter { it is Inet4Address && !it.isLoopbackAddress }.map { nic.name to it }
    }
    return (addresses.firstOrNull { it.first.matches(HOTSPOT_INTERFACE) } ?: addresses.firstOrNull { it.first.matches(WIFI_INTERFACE) })
      ?.second ?: InetAddress.getLoopbackAddress()
  }

  private companion object {
    val HOTSPOT_INTERFACE = Regex("(ap|swlan|softap)\\d*")
    val WIFI_INTERFACE = Regex("wlan\\d*")
  }
}
