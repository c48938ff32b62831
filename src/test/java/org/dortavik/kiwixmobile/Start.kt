package org.dortavik.kiwixmobile

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import org.dortavik.catalog.CatalogServer
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start under Robolectric (README): launches DortavikMainActivity, prints the text of
 * every node on its screen and saves a PNG of it to -Dstart.png (default target/start.png).
 * -Dstart.zims=<folder> copies that folder's ZIM files into the app's storage first; -Dstart.again
 * starts as after the first start, past the intro.
 * -Dstart.zims=<folder> copies that folder's ZIM files into the app's storage first. The catalog
 * server stand-in runs on this machine over -Dstart.catalog=<folder> (else an empty one), and the
 * app's catalog address points at it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
  @get:Rule(order = 0)
  val zimFiles = object : ExternalResource() {
    override fun before() {
      val storage = ApplicationProvider.getApplicationContext<DortavikApp>().getExternalFilesDir(null)!!
      System.getProperty("start.zims")?.let(::File)?.listFiles { file -> file.name.endsWith(".zim") }
        ?.forEach { it.copyTo(File(storage, it.name), overwrite = true) }
      if (System.getProperty("start.again") != null) IntroSeen().before()
      catalog = CatalogServer(File(System.getProperty("start.catalog") ?: Files.createTempDirectory("catalog").toString()))
      ApplicationProvider.getApplicationContext<DortavikApp>().catalogUrl = catalog.url
    }

    override fun after() = catalog.close()
  }
  private lateinit var catalog: CatalogServer

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  @Test
  fun start() {
    compose.waitForIdle()
    Thread.sleep(1000)
    compose.waitForIdle()
    val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
    roots.fetchSemanticsNodes().forEach { printTexts(it, "") }
    val view = compose.activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)
    // Dialogs are windows of their own, drawn centred over the activity's window.
    ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.forEach { dialog ->
      canvas.drawColor(0x66000000)
      canvas.save()
      canvas.translate((bitmap.width - dialog.width) / 2f, (bitmap.height - dialog.height) / 2f)
      dialog.draw(canvas)
      canvas.restore()
    }
    val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen saved to $png")
  }

  private fun printTexts(node: SemanticsNode, indent: String) {
    val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
      node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    if (texts.isNotEmpty()) println(indent + texts.joinToString(" | "))
    node.children.forEach { printTexts(it, "$indent  ") }
  }
}
