package org.dortavik.kiwixmobile

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals

/** Makes ZIM files with Debian's zimwriterfs (zim-tools), which the tests need installed. */
object ZimFiles {
  /** A 48×48 PNG, as a ZIM's illustration. */
  val png: ByteArray = ByteArrayOutputStream()
    .also { ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

  /** Writes [files] (text or bytes; index.html is the main page) into [zim] with zimwriterfs [options]. */
  fun make(zim: File, files: Map<String, Any>, vararg options: String): File {
    val html = File(zim.parentFile, zim.name + ".html").apply { mkdirs() }
    files.forEach { (name, content) ->
      if (content is ByteArray) File(html, name).writeBytes(content) else File(html, name).writeText(content.toString())
    }
    val process = ProcessBuilder(
      listOf("zimwriterfs", "--welcome=index.html", "--language=eng", "--creator=Tester", "--publisher=Test Team") +
        options + listOf("--withoutFTIndex", html.path, zim.path),
    ).redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readText()
    assertEquals("zimwriterfs failed: $output", 0, process.waitFor())
    html.deleteRecursively()
    return zim
  }

  /** A small book titled [title], with an illustration. */
  fun book(zim: File, title: String) = make(
    zim,
    mapOf("index.html" to "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>", "ill.png" to png),
    "--title=$title", "--description=About $title", "--name=${zim.nameWithoutExtension}", "--illustration=ill.png",
  )
}
