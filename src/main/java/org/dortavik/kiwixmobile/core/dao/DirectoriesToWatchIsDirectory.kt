/*
 * Tests whether a file is a directory, giving false for paths that don't exist.
 */
package org.dortavik.kiwixmobile.core.dao

import java.io.File

internal object DirectoriesToWatchIsDirectory : (File) -> Boolean {
  override fun invoke(file: File): Boolean = file.isDirectory
}
