/*
 * Predicate object that holds only when the file exists and is a directory.
 */
package org.dortavik.kiwixmobile.core.dao

import java.io.File

internal object HandleMovedInIsDirectory : (File) -> Boolean {
  override fun invoke(file: File) = file.isDirectory
}
