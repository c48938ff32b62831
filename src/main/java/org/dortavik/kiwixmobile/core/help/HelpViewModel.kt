/*
 * Supplies the three help entries, and an email intent for the report row that carries the app
 * version and device details.
 */
package org.dortavik.kiwixmobile.core.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import org.dortavik.kiwixmobile.standalone.R

// The help entries, read from string resources, and the diagnostic report the report row sends.
class HelpViewModel : ViewModel() {
  /**
   * Each call resolves the titles and texts again from context and returns a new list of three
   * entries.
   */
  fun helpItems(context: Context) = arrayListOf(
    HelpScreenItemDataClass(context.getString(R.string.help_what_title), context.getString(R.string.help_what_text)),
    HelpScreenItemDataClass(context.getString(R.string.help_files_title), context.getString(R.string.help_files_text)),
    HelpScreenItemDataClass(context.getString(R.string.help_large_title), context.getString(R.string.help_large_text)),
  )

  fun reportIntent(context: Context): Intent {
    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    // Fills diagnostic_details with the version name, the device as manufacturer and model, and
    // the OS such as "14 (API 34)".
    val details = context.getString(
      R.string.diagnostic_details,
      versionName,
      "${Build.MANUFACTURER} ${Build.MODEL}",
      "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
    )
    // ACTION_SENDTO with a bare mailto: URI matches only email apps; EXTRA_EMAIL is given as a
    // String array.
    return Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
      .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.report_address)))
      .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.diagnostic_report_subject))
      .putExtra(Intent.EXTRA_TEXT, details)
  }
}
