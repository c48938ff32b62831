/*
 * Builds a small ZIM archive with ZimFiles.make from three pages and a PNG, then reads it back
 * through Archive, Entry, Book, Library and Manager. The tests check metadata, the main page,
 * compressed content, redirects and title search, then a round trip of the library XML file. The
 * last test damages copies of the archive behind a rewritten checksum to exercise checkIntegrity.
 * Each test builds its own archive in the temporary folder, so no test depends on another.
 */
package org.dortavik.libkiwix

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import org.dortavik.kiwixmobile.ZimFiles

/** Reads a ZIM file made at test time by zimwriterfs (zim-tools), which must be installed. */
class ZimReadingTest {
  /**
   * A fresh root for every test, so each call of buildZim writes its own test.zim.
   */
  @get:Rule val tmp = TemporaryFolder()

  // Repeated text, so that the zstd cluster cannot hold the page verbatim.
  private val secondHtml = "<html><head><title>Second Page</title></head><body>" +
    "<p>The second page body.</p>".repeat(40) + "</body></html>"
  private val png = ZimFiles.png

  /**
   * The title and description hold &, <, > and quotes so that the metadata test shows they come
   * back unescaped.
   */
  private fun buildZim(): File = ZimFiles.make(
    File(tmp.root, "test.zim"),
    mapOf(
      "index.html" to "<html><head><title>Welcome</title></head><body><p>Hello zim world</p><a href=\"second.html\">Second</a></body></html>",
      "second.html" to secondHtml,
      // zim-tools 3.1.3 rejects every line of a --redirects TSV file; an HTML refresh page becomes a redirect entry instead
      "old.html" to "<html><head><meta http-equiv=\"refresh\" content=\"0;url=second.html\"><title>Old Name</title></head></html>",
      "ill.png" to png,
    ),
    "--illustration=ill.png", "--title=Test & <Wiki>", "--description=A \"small\" test", "--name=test_wiki",
  )

  @Test fun readsMetadataMainPageAndCompressedHtml() {
    val zim = buildZim()
    Archive(zim.path).use { a ->
      assertEquals("Test & <Wiki>", a.getMetadata("Title"))
      assertEquals("A \"small\" test", a.getMetadata("Description"))
      // Language, Creator and Publisher are not among buildZim's arguments, yet the test expects
      // these fixed values.
      assertEquals("eng", a.getMetadata("Language"))
      assertEquals("Tester", a.getMetadata("Creator"))
      assertEquals("Test Team", a.getMetadata("Publisher"))
      assertEquals("test_wiki", a.getMetadata("Name"))
      assertNull(a.getMetadata("NoSuchKey"))
      assertTrue(a.uuid, a.uuid.matches(Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
      // Only index.html and second.html count: old.html becomes a redirect, and ill.png is not
      // HTML, so Archive counts it as media instead.
      assertEquals(2, a.articleCount)

      // Passing true follows a redirect if the main entry is one.
      val main = a.mainEntry!!.getItem(true)
      assertEquals("index.html", main.path)
      assertEquals("text/html", main.mimetype)
      assertTrue(String(main.data).contains("Hello zim world"))

      val second = a.getEntryByPath("second.html")!!.getItem(false)
      assertEquals("Second Page", second.title)
      assertEquals(secondHtml, String(second.data))
      assertEquals(secondHtml.length.toLong(), second.size)
      // ISO-8859-1 maps each byte to one char, so a verbatim copy of the page anywhere in the file
      // would be found; its absence shows the cluster was compressed.
      assertFalse("page stored uncompressed", String(zim.readBytes(), Charsets.ISO_8859_1).contains(secondHtml))
      // With the new namespaces, getEntryByPath retries a "C/" path without its prefix, and the
      // path it reports drops the namespace.
      assertEquals("second.html", a.getEntryByPath("C/second.html")?.path)
      assertNull(a.getEntryByPath("missing.html"))

      assertArrayEquals(png, a.getIllustration(48))
      assertArrayEquals(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10), a.getIllustration(48)!!.copyOf(8))
    }
  }

  @Test fun followsRedirectsAndSearchesTitles() {
    Archive(buildZim().path).use { a ->
      val old = a.getEntryByPath("old.html")!!
      assertTrue(old.isRedirect)
      assertEquals("second.html", old.getRedirectEntry().path)
      assertEquals(secondHtml, String(old.getItem(true).data))
      try {
        // On a redirect, getItem(false) fails the check in Entry.getItem, which throws
        // IllegalStateException.
        old.getItem(false)
        fail("a redirect has no content of its own")
      } catch (expected: IllegalStateException) {
      }
      // The prefix search tries every case variant of each character, so "sECOND p" still reaches
      // "Second Page".
      assertEquals(listOf("second.html"), a.findByTitlePrefix("sECOND p", 10).map { it.path })
      // An empty prefix walks the title index from its start, so max 2 keeps the first two article
      // titles in byte order ("Old Name", then "Second Page"); ill.png is skipped as it is not
      // HTML.
      assertEquals(listOf("old.html", "second.html"), a.findByTitlePrefix("", 2).map { it.path })
    }
  }

  @Test fun libraryFileRoundTrip() {
    // The Book is filled inside use, so the archive is already closed when the library steps run.
    val book = Archive(buildZim().path).use { a -> Book().apply { update(a) } }
    // ill.png is the only non-HTML content item; the redirect is not counted.
    assertEquals(1L, book.mediaCount)
    val library = Library()
    assertTrue(library.addBook(book))
    assertFalse(library.addBook(Book().apply { id = book.id }))
    // The data folder does not exist yet; writeToFile must create the parent folders.
    val file = File(tmp.root, "data/library.xml")
    assertTrue(library.writeToFile(file.path))

    val read = Library()
    assertTrue(Manager(read).readFile(file.path))
    assertArrayEquals(arrayOf(book.id), read.getBooksIds())
    val copy = read.getBookById(book.id)!!
    // The illustration is left out here and compared on its own, because list equality compares
    // ByteArrays by identity.
    val fields = { b: Book ->
      listOf(b.id, b.path, b.title, b.description, b.language, b.creator, b.publisher, b.date, b.name, b.tags, b.articleCount, b.mediaCount, b.size)
    }
    assertEquals(fields(book), fields(copy))
    assertArrayEquals(book.illustration, copy.illustration)
    assertFalse(Manager(Library()).readFile(File(tmp.root, "missing.xml").path))
  }

  /** The integrity check past a matching checksum: a URL pointer list out of order, a cluster pointer past the end. */
  @Test fun integrityCheckFindsBrokenPointerListsBehindAGoodChecksum() {
    val good = buildZim()
    Archive(good.path).use(Archive::checkIntegrity)
    // list is the header offset of a pointer-list position (32 for URL pointers, 48 for cluster
    // pointers). With swap, the first two pointers trade places; otherwise the first pointer is
    // set to twice the file length. The MD5 is then rewritten so the checksum passes and only the
    // later checks can catch the damage.
    fun damaged(list: Int, swap: Boolean): String {
      val zim = good.copyTo(File(tmp.root, "damaged$list.zim"))
      RandomAccessFile(zim, "rw").use { f ->
        fun long(pos: Long) = f.run { seek(pos); java.lang.Long.reverseBytes(readLong()) }
        fun put(pos: Long, value: Long) = f.run { seek(pos); writeLong(java.lang.Long.reverseBytes(value)) }
        val pointers = long(list.toLong())
        if (swap) long(pointers + 8).let { second -> put(pointers + 8, long(pointers)); put(pointers, second) } else put(pointers, zim.length() * 2)
        // Header offset 72 holds the position of the MD5 checksum, which covers every byte before
        // it.
        val checksumPos = long(72)
        val data = ByteArray(checksumPos.toInt()).also { f.seek(0); f.readFully(it) }
        f.seek(checksumPos)
        f.write(MessageDigest.getInstance("MD5").digest(data))
      }
      return try {
        Archive(zim.path).use(Archive::checkIntegrity)
        "valid"
      } catch (e: IOException) {
        e.message!!
      }
    }
    // Swapping the first two URL pointers puts entry 1 before entry 0 in key order, so the order
    // check fails at index 1.
    assertEquals("URL pointer list out of order at entry 1", damaged(32, swap = true))
    // The first cluster pointer now lies past the end of the file, so reading that cluster's info
    // byte in blob throws.
    assertTrue(damaged(48, swap = false).startsWith("read past end of file"))
  }
}
