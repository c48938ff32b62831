/*
 * Builds the crash screen and its report. The crash handler starts this activity with the stack
 * trace in an extra and then ends the process. The activity lists four details, all included at
 * first, and shares the included set with the screen through LocalIncludedDetails, so the
 * checkboxes can change it. Sending puts the chosen details and the trace into an email draft, and
 * restarting launches the app again.
 */
package org.dortavik.kiwixmobile.core.error

import org.dortavik.kiwixmobile.ui.BookItemLambda16
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import org.dortavik.kiwixmobile.DortavikApp
import org.dortavik.kiwixmobile.core.base.BaseActivity
import org.dortavik.kiwixmobile.core.ui.theme.DortavikTheme
import org.dortavik.kiwixmobile.standalone.R

/** The details that the report includes; each details row's checkbox adds or removes its own. */
val LocalIncludedDetails = staticCompositionLocalOf { SnapshotStateList<Int>() }

// Shown after an uncaught exception: the user picks what the report includes, sends it or restarts.
class ErrorActivity : BaseActivity() {
  private val details = listOf(R.string.crash_app_version, R.string.crash_device, R.string.crash_android_version, R.string.crash_books)
  /**
   * Every detail is included at first. Because this is a state list, the screen recomposes when a
   * checkbox adds or removes an id.
   */
  private val includedDetails = mutableStateListOf(*details.toTypedArray())

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setContent {
      DortavikTheme {
        CompositionLocalProvider(LocalIncludedDetails provides includedDetails) {
          // The returned function is called at once to draw the screen, with the title, the
          // message, the details and the two actions.
          BookItemLambda16(R.string.crash_title, R.string.crash_message, details, ::sendReport, ::restart)()
        }
      }
    }
  }

  /**
   * Any id other than the first three, which here is the books detail, lists each local book's
   * title and file name, separated by commas.
   */
  private fun detail(detail: Int): String = when (detail) {
    R.string.crash_app_version -> packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    R.string.crash_device -> "${Build.MANUFACTURER} ${Build.MODEL}"
    R.string.crash_android_version -> "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    else -> (application as DortavikApp).libkiwixBookOnDisk.books().value.joinToString { "${it.book.title} (${it.file.name})" }
  }

  private fun sendReport() {
    // Details follow the order of the details list, not the order in which they were ticked. Each
    // line is a label, a colon and a value, and the stack trace follows after a blank line.
    val text = details.filter(includedDetails::contains).joinToString("\n") { "${getString(it)}: ${detail(it)}" } +
      "\n\n" + intent.getStringExtra(EXTRA_EXCEPTION).orEmpty()
    startActivity(
      Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.report_address)))
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_report_subject))
        .putExtra(Intent.EXTRA_TEXT, text),
    )
  }

  private fun restart() {
    startActivity(packageManager.getLaunchIntentForPackage(packageName)!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    finish()
  }

  // Installed by the app at its start: opens this screen with the stack trace, then ends the process.
  class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
      context.startActivity(
        Intent(context, ErrorActivity::class.java)
          .putExtra(EXTRA_EXCEPTION, throwable.stackTraceToString())
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
      )
      // The process ends right after the start request, so the error screen comes up in a new
      // process.
      Process.killProcess(Process.myPid())
    }
  }

  companion object {
    const val EXTRA_EXCEPTION = "exception"
  }
}
