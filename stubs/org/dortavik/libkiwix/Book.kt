// Stand-in for the app's native ZIM library, which is not available: a small pure-JVM reader
// of ZIM archives; this file holds the description of one known book.
package org.dortavik.libkiwix

import java.io.File

class Book {
  var id: String = ""
  var path: String = ""
  var title: String = ""
  var description: String = ""
  var language: String = ""
  var creator: String = ""
  var publisher: String = ""
  var date: String = ""
  var name: String = ""
  var tags: String = ""
  var articleCount: Long = 0
  var mediaCount: Long = 0
  var size: Long = 0
  var illustration: ByteArray? = null

  fun update(archive: Archive) {
    fun meta(key: String) = archive.getMetadata(key).orEmpty()
    id = archive.uuid
    path = archive.filename
    title = meta("Title").ifBlank { File(path).name.removeSuffix(".zim") }
    description = meta("Description")
    language = meta("Language")
    creator = meta("Creator")
    publisher = meta("Publisher")
    date = meta("Date")
    name = meta("Name")
    tags = meta("Tags")
    articleCount = archive.articleCount.toLong()
    mediaCount = archive.mediaCount
    size = archive.filesize
    illustration = archive.getIllustration(48)
  }
}
