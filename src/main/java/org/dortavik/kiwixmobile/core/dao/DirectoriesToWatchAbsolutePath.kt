/*
 * Maps a file to its absolute path, resolving relative paths against the current working
 * directory.
 */
package org.dortavik.kiwixmobile.core.dao

import java.io.File

internal object DirectoriesToWatchAbsolutePath : (File) -> String {
  override fun invoke(file: File): String = file.absolutePath
}
