/*
 * Drives one Wi-Fi Direct transfer at a time. When the manager reports a formed group, it opens a
 * socket and, on the injected IO dispatcher, either streams the chosen files or reads the peer's
 * files until the stream ends. Both sides frame each file the same way: a UTF name, a long size,
 * then exactly that many bytes. Both report percent progress into one map keyed by file name,
 * which the screen draws.
 */
package org.dortavik.kiwixmobile.localFileTransfer

import android.app.Application
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortavik.kiwixmobile.core.dao.LibkiwixBookOnDisk

// Local file transfer: sends the chosen ZIM files to a Wi-Fi Direct peer, or, with none chosen,
// receives the peer's files into the app's storage and its library.
class LocalFileTransferViewModel(
  private val context: Application,
  private val wifiDirectManager: WifiDirectManager,
  private val libkiwixBookOnDisk: LibkiwixBookOnDisk,
  private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
  val peers = wifiDirectManager.peers
  val thisDevice = wifiDirectManager.thisDevice
  val deviceStates = wifiDirectManager.deviceStates

  /** The files of the transfer, and the percent done of each by name ([FAILED] when it broke off). */
  val files = MutableStateFlow<List<FileItem>>(emptyList())
  val progress = mutableStateMapOf<String, Int>()
  private var filesToSend = emptyList<File>()
  private var transferJob: Job? = null

  init {
    wifiDirectManager.register()
    viewModelScope.launch {
      // Each connection update with a formed group starts a transfer, unless one is still active.
      // Repeated broadcasts for the same group therefore do not open a second socket.
      wifiDirectManager.connectionInfo.collect { info ->
        if (info?.groupFormed == true && transferJob?.isActive != true) transferJob = launch { transfer(info) }
      }
    }
  }

  /**
   * Has to be called before a group forms, since the list at that moment decides the role. An
   * empty list makes this device the receiver.
   */
  fun setFilesToSend(chosen: List<File>) {
    filesToSend = chosen
    files.value = chosen.map { FileItem(it.name, it.length()) }
  }

  fun discover() = wifiDirectManager.discoverPeers()

  fun connect(peer: WifiP2pDevice) = wifiDirectManager.connect(peer)

  private suspend fun transfer(info: WifiP2pInfo) {
    withContext(ioDispatcher) {
      // Any failure, including a socket that never opens, is caught here, and the group is removed
      // afterwards in either case.
      runCatching { wifiDirectManager.openSocket(info).use { if (filesToSend.isEmpty()) receive(it) else send(it) } }
    }
    wifiDirectManager.disconnect()
  }

  private fun send(socket: Socket) {
    val output = DataOutputStream(socket.getOutputStream().buffered())
    filesToSend.forEach { file ->
      output.writeUTF(file.name)
      output.writeLong(file.length())
      file.inputStream().use { input -> copy(file.name, input, output, file.length()) }
    }
    // The stream is buffered, so the last bytes reach the peer only after this flush.
    output.flush()
  }

  /** Stores each file under a temporary name until it is whole, then adds it to the library. */
  private suspend fun receive(socket: Socket) {
    val input = DataInputStream(socket.getInputStream().buffered())
    val storage = context.getExternalFilesDir(null)!!
    while (true) {
      // Only the last path segment of the sent name is kept, so a/b/wiki.zim is stored as
      // wiki.zim. Running out of input at a name boundary ends the loop as the normal finish.
      val name = try { File(input.readUTF()).name } catch (e: EOFException) { return }
      val size = input.readLong()
      files.update { it + FileItem(name, size) }
      val part = File(storage, "$name.part")
      try {
        part.outputStream().use { output -> copy(name, input, output, size) }
      } finally {
        // The partial file is kept only if its copy reached DONE. A failed copy leaves FAILED
        // (-1), so the part is deleted and the rethrown exception ends the loop.
        if (progress[name] != DONE) part.delete()
      }
      val file = File(storage, name)
      part.renameTo(file)
      libkiwixBookOnDisk.addBooks(listOf(file))
    }
  }

  private fun copy(name: String, input: InputStream, output: OutputStream, size: Long) {
    try {
      WifiDirectManager.copy(input, output, size) { progress[name] = it }
    } catch (e: IOException) {
      // Marks the file FAILED for the screen, then rethrows so that sending or receiving stops.
      progress[name] = FAILED
      throw e
    }
  }

  override fun onCleared() {
    wifiDirectManager.unregister()
  }

  companion object {
    /**
     * DONE matches the 100 that copy reports for a finished file, including a zero-byte one.
     * FAILED lies below the 0 to 100 range.
     */
    const val DONE = 100
    const val FAILED = -1
  }
}

data class FileItem(val fileName: String, val size: Long)
