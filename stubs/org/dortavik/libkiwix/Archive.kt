// Stand-in for the app's native ZIM library, which is not available: a small pure-JVM reader
// of ZIM archives (header, directory entries, plain/xz/zstd clusters, title index and words in titles, integrity).
package org.dortavik.libkiwix

import io.airlift.compress.zstd.ZstdInputStream
import org.tukaani.xz.SingleXZInputStream
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.security.MessageDigest

/** One directory entry; [a] is the cluster number, or the target index for a redirect. */
internal class Dirent(
  val mime: Int, val ns: Char, val url: ByteArray, val title: ByteArray, val a: Int, val b: Int,
) {
  val isRedirect get() = mime == REDIRECT
  val isItem get() = mime < LINK_TARGET
  val titleKey get() = if (title.isEmpty()) url else title
}

private const val REDIRECT = 0xffff
private const val LINK_TARGET = 0xfffe  // 0xfffe link target and 0xfffd deleted carry no data

class Archive(path: String) : Closeable {
  val filename: String = path
  private val raf = RandomAccessFile(path, "r")
  val filesize: Long = raf.length()
  private val header = opening { read(0, 80).also { if (le(it, 0, 4) != 72173914L) throw IOException("not a ZIM file: $path") } }
  val uuid: String = header.copyOfRange(8, 24).joinToString("") { "%02x".format(it) }
    .let { "${it.substring(0, 8)}-${it.substring(8, 12)}-${it.substring(12, 16)}-${it.substring(16, 20)}-${it.substring(20)}" }
  val entryCount: Int = le(header, 24, 4).toInt()
  private val urlPtrPos = le(header, 32, 8)
  private val titlePtrPos = le(header, 40, 8)
  private val clusterPtrPos = le(header, 48, 8)
  private val mainPage = le(header, 64, 4)
  // minor version >= 1: content in C, metadata in M, well-known entries in W; before: articles in A
  private val newNamespaces = le(header, 6, 2) >= 1
  private val contentNs = if (newNamespaces) 'C' else 'A'
  private val mimeTypes: List<String> = opening { readMimeList(le(header, 56, 8)) }
  private val clusterCache = object : LinkedHashMap<Int, ByteArray>(8, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, ByteArray>) = size > 4
  }

  val articleCount: Int get() = counts[0].toInt()
  internal val mediaCount: Long get() = counts[1]

  /** Content items that are html and that are not ([0], [1]). Uses M/Counter when present, else scans. */
  private val counts: LongArray by lazy {
    val c = LongArray(2)
    val counter = if (newNamespaces) getMetadata("Counter") else null
    if (counter != null) {
      for (part in counter.split(';')) {
        val n = part.substringAfterLast('=', "").trim().toLongOrNull() ?: continue
        c[if (part.substringBeforeLast('=').trim() == "text/html") 0 else 1] += n
      }
    } else {
      val lo = bound(0, entryCount, false) { dirent(it).ns.compareTo(contentNs) }
      val hi = bound(lo, entryCount, true) { dirent(it).ns.compareTo(contentNs) }
      for (i in lo until hi) {
        val mime = le(read(le(read(urlPtrPos + 8L * i, 8), 0, 8), 2), 0, 2).toInt()
        if (mime < LINK_TARGET) c[if (isHtml(mime)) 0 else 1]++
      }
    }
    c
  }

  fun getMetadata(name: String): String? =
    findUrl('M', name)?.let { String(Entry(this, it).getItem(true).data, Charsets.UTF_8) }

  fun getIllustration(size: Int): ByteArray? =
    findUrl('M', "Illustration_${size}x$size@1")?.let { Entry(this, it).getItem(true).data }

  val mainEntry: Entry?
    get() = (if (mainPage < entryCount) dirent(mainPage.toInt()) else findUrl('W', "mainPage"))?.let { Entry(this, it) }

  fun getEntryByPath(path: String): Entry? {
    val d = if (newNamespaces) {
      findUrl('C', path) ?: if (path.startsWith("C/")) findUrl('C', path.substring(2)) else null
    } else if (path.length > 2 && path[1] == '/') {
      findUrl(path[0], path.substring(2))
    } else {
      findUrl('A', path)
    }
    return d?.takeIf { it.isItem || it.isRedirect }?.let { Entry(this, it) }
  }

  fun findByTitlePrefix(prefix: String, max: Int): List<Entry> {
    val out = ArrayList<Entry>()
    val cps = prefix.codePoints().toArray()
    // Titles are sorted bytewise, so each case variant of the prefix is its own range: narrow down
    // one character at a time over the variants that occur (in code point order, i.e. title order).
    fun walk(done: String, i: Int, lo: Int, hi: Int) {
      if (out.size >= max || lo >= hi) return
      if (i == cps.size) {
        for (k in lo until hi) {
          if (out.size >= max) return
          val d = titleDirent(k)
          if (isArticle(d)) out += Entry(this, d)
        }
        return
      }
      val c = cps[i]
      for (v in sortedSetOf(c, Character.toUpperCase(c), Character.toLowerCase(c), Character.toTitleCase(c))) {
        val p = done + String(Character.toChars(v))
        val key = p.toByteArray(Charsets.UTF_8)
        walk(p, i + 1, bound(lo, hi, false) { titleCompare(it, key) }, bound(lo, hi, true) { titleCompare(it, key) })
      }
    }
    walk("", 0, 0, entryCount)
    return out
  }

  /** The articles whose titles hold every word of [query], case aside, in title order. */
  fun findByTitleWords(query: String, max: Int): List<Entry> {
    val words = query.lowercase().split(' ').filter(String::isNotEmpty)
    return titleIndex().filter { e -> e.title.lowercase().let { t -> words.all { it in t } } }.take(max).toList()
  }

  /** The articles in the title index's order. */
  fun titleIndex(): Sequence<Entry> {
    val lo = bound(0, entryCount, false) { titleDirent(it).ns.compareTo(contentNs) }
    val hi = bound(lo, entryCount, true) { titleDirent(it).ns.compareTo(contentNs) }
    return (lo until hi).asSequence().map(::titleDirent).filter(::isArticle).map { Entry(this, it) }
  }

  /**
   * Checks the MD5 checksum at the end of the file, then that the URL and title pointer lists lead
   * to readable entries in order and that every cluster an entry uses can be read. Throws an
   * IOException that names the first fault.
   */
  fun checkIntegrity() {
    val checksumPos = le(header, 72, 8)
    val md5 = MessageDigest.getInstance("MD5")
    var pos = 0L
    while (pos < checksumPos) {
      val n = minOf(65536L, checksumPos - pos).toInt()
      md5.update(read(pos, n))
      pos += n
    }
    if (!md5.digest().contentEquals(read(checksumPos, 16))) throw IOException("checksum mismatch")
    val clusterCount = le(header, 28, 4).toInt()
    val lastBlob = IntArray(clusterCount) { -1 }
    var previous: Dirent? = null
    for (i in 0 until entryCount) {
      val d = dirent(i)
      if (previous != null && compareKeys(previous.ns, previous.url, d.ns, d.url) >= 0) throw IOException("URL pointer list out of order at entry $i")
      if (d.isRedirect && d.a !in 0 until entryCount || d.isItem && d.a !in 0 until clusterCount) {
        throw IOException("entry $i points outside the archive")
      }
      if (d.isItem) lastBlob[d.a] = maxOf(lastBlob[d.a], d.b)
      previous = d
    }
    for (i in 0 until entryCount) titleDirent(i)
    lastBlob.forEachIndexed { cluster, blob -> if (blob >= 0) blob(cluster, blob) }
  }

  override fun close() = synchronized(raf) { raf.close() }

  // ---- internals used by Entry ----

  internal fun dirent(index: Int): Dirent {
    if (index !in 0 until entryCount) throw IOException("entry index $index out of range")
    val pos = le(read(urlPtrPos + 8L * index, 8), 0, 8)
    var len = 256
    while (true) {
      val b = read(pos, len, exact = false)
      val mime = le(b, 0, 2).toInt()
      val start = when (mime) { REDIRECT -> 12; LINK_TARGET, 0xfffd -> 8; else -> 16 }
      val urlEnd = zeroAt(b, start)
      val titleEnd = if (urlEnd < 0) -1 else zeroAt(b, urlEnd + 1)
      if (titleEnd < 0) {
        if (b.size < len) throw IOException("truncated directory entry $index")
        len *= 4
        continue
      }
      return Dirent(
        mime, (b[3].toInt() and 0xff).toChar(), b.copyOfRange(start, urlEnd), b.copyOfRange(urlEnd + 1, titleEnd),
        le(b, 8, 4).toInt(), if (start == 16) le(b, 12, 4).toInt() else 0,
      )
    }
  }

  internal fun pathOf(d: Dirent): String {
    val url = String(d.url, Charsets.UTF_8)
    return if (newNamespaces && d.ns == 'C') url else "${d.ns}/$url"
  }

  internal fun mimeOf(d: Dirent): String = mimeTypes.getOrElse(d.mime) { "application/octet-stream" }

  /** The bytes of blob [blob] in cluster [cluster]; decompressed clusters are cached (last 4). */
  internal fun blob(cluster: Int, blob: Int): ByteArray = synchronized(raf) {
    val pos = le(read(clusterPtrPos + 8L * cluster, 8), 0, 8)
    val info = read(pos, 1)[0].toInt()
    val w = if (info and 0x10 != 0) 8 else 4  // extended clusters have 8-byte offsets
    val data = when (info and 0x0f) {
      0, 1 -> null
      4, 5 -> clusterCache.getOrPut(cluster) { decompress(pos + 1, info and 0x0f == 4, w) }
      else -> throw IOException("unsupported cluster compression ${info and 0x0f}")
    }
    fun offset(i: Int) = if (data != null) le(data, w * i, w) else le(read(pos + 1 + w.toLong() * i, w), 0, w)
    if (blob < 0 || blob + 1 >= offset(0) / w) throw IOException("blob $blob not in cluster $cluster")
    val start = offset(blob)
    val end = offset(blob + 1)
    if (end < start || end - start > Int.MAX_VALUE) throw IOException("bad blob offsets in cluster $cluster")
    if (data != null) data.copyOfRange(start.toInt(), end.toInt()) else read(pos + 1 + start, (end - start).toInt())
  }

  // ---- helpers ----

  private fun <T> opening(block: () -> T): T =
    try { block() } catch (e: Exception) { raf.close(); throw if (e is IOException) e else IOException(e) }

  private fun read(pos: Long, n: Int, exact: Boolean = true): ByteArray = synchronized(raf) {
    val len = if (exact) n else minOf(n.toLong(), filesize - pos).toInt().coerceAtLeast(0)
    if (pos < 0 || pos + len > filesize) throw IOException("read past end of file at $pos")
    ByteArray(len).also { raf.seek(pos); raf.readFully(it) }
  }

  private fun readMimeList(pos: Long): List<String> {
    val list = ArrayList<String>()
    val input = BufferedInputStream(RafStream(pos), 4096)
    val buf = java.io.ByteArrayOutputStream()
    while (true) {
      val c = input.read()
      if (c < 0) throw IOException("truncated MIME type list")
      if (c != 0) { buf.write(c); continue }
      if (buf.size() == 0) return list
      list += buf.toString("UTF-8")
      buf.reset()
    }
  }

  /** The whole decompressed cluster (offset list + blobs); reads no further than the last blob. */
  private fun decompress(pos: Long, xz: Boolean, w: Int): ByteArray {
    val stream = if (xz) {
      SingleXZInputStream(BufferedInputStream(RafStream(pos), 65536))
    } else {
      ZstdInputStream(ByteArrayInputStream(read(pos, zstdFrameLength(pos))))
    }
    DataInputStream(stream).use { input ->
      val first = ByteArray(w).also { input.readFully(it) }
      val n = le(first, 0, w)
      if (n < w || n % w != 0L || n > Int.MAX_VALUE) throw IOException("bad cluster offset list at $pos")
      val offsets = first.copyOf(n.toInt())
      input.readFully(offsets, w, n.toInt() - w)
      val total = le(offsets, n.toInt() - w, w)
      if (total < n || total > Int.MAX_VALUE) throw IOException("bad cluster size at $pos")
      val data = offsets.copyOf(total.toInt())
      input.readFully(data, n.toInt(), (total - n).toInt())
      return data
    }
  }

  /** Length of the zstd frame at [pos], from its block headers: the zstd stream would read past it. */
  private fun zstdFrameLength(pos: Long): Int {
    val h = read(pos, 5)
    if (le(h, 0, 4) != 0xFD2FB528L) throw IOException("bad zstd frame at $pos")
    val fhd = h[4].toInt() and 0xff
    val single = fhd and 0x20 != 0  // single segment: no window descriptor, content size always present
    var len = 5L + (if (single) 0 else 1) + intArrayOf(0, 1, 2, 4)[fhd and 3] + intArrayOf(if (single) 1 else 0, 2, 4, 8)[fhd ushr 6]
    while (true) {
      val block = le(read(pos + len, 3), 0, 3).toInt()  // bit 0: last block, bits 1-2: type (1 = RLE), then size
      len += 3 + if ((block ushr 1) and 3 == 1) 1 else block ushr 3
      if (block and 1 != 0) break
    }
    if (fhd and 4 != 0) len += 4  // content checksum
    if (len > Int.MAX_VALUE) throw IOException("zstd frame too large at $pos")
    return len.toInt()
  }

  private fun findUrl(ns: Char, url: String): Dirent? {
    val key = url.toByteArray(Charsets.UTF_8)
    val i = bound(0, entryCount, false) { dirent(it).let { d -> compareKeys(d.ns, d.url, ns, key) } }
    return if (i < entryCount) dirent(i).takeIf { compareKeys(it.ns, it.url, ns, key) == 0 } else null
  }

  private fun titleDirent(i: Int) = dirent(le(read(titlePtrPos + 4L * i, 4), 0, 4).toInt())

  /** Title entry [i] against [prefix] in the content namespace, comparing only prefix.size bytes. */
  private fun titleCompare(i: Int, prefix: ByteArray): Int {
    val d = titleDirent(i)
    val t = d.titleKey
    return compareKeys(d.ns, if (t.size > prefix.size) t.copyOf(prefix.size) else t, contentNs, prefix)
  }

  private fun isHtml(mime: Int) = mimeTypes.getOrNull(mime)?.startsWith("text/html") == true
  private fun isArticle(d: Dirent) = d.ns == contentNs && (d.isRedirect || (d.isItem && isHtml(d.mime)))

  private inner class RafStream(private var pos: Long) : InputStream() {
    override fun read(): Int = ByteArray(1).let { if (read(it, 0, 1) < 0) -1 else it[0].toInt() and 0xff }
    override fun read(b: ByteArray, off: Int, len: Int): Int = synchronized(raf) {
      raf.seek(pos)
      raf.read(b, off, len).also { if (it > 0) pos += it }
    }
  }
}

class Entry internal constructor(private val archive: Archive, private val d: Dirent) {
  val path: String get() = archive.pathOf(d)
  val title: String get() = if (d.title.isEmpty()) path else String(d.title, Charsets.UTF_8)
  val isRedirect: Boolean get() = d.isRedirect

  fun getRedirectEntry(): Entry {
    check(d.isRedirect) { "$path is not a redirect" }
    return Entry(archive, archive.dirent(d.a))
  }

  fun getItem(followRedirect: Boolean): Item {
    var e = this
    var hops = 0
    while (e.d.isRedirect) {
      check(followRedirect) { "$path is a redirect" }
      check(++hops <= 50) { "redirect loop at $path" }
      e = e.getRedirectEntry()
    }
    check(e.d.isItem) { "${e.path} has no content" }
    return Item(e.path, e.title, archive.mimeOf(e.d), archive.blob(e.d.a, e.d.b))
  }
}

class Item internal constructor(val path: String, val title: String, val mimetype: String, val data: ByteArray) {
  val size: Long get() = data.size.toLong()
}

private fun le(b: ByteArray, off: Int, n: Int): Long {
  var v = 0L
  for (i in n - 1 downTo 0) v = (v shl 8) or (b[off + i].toLong() and 0xff)
  return v
}

private fun zeroAt(b: ByteArray, from: Int): Int = (from until b.size).firstOrNull { b[it] == 0.toByte() } ?: -1

/** Namespace first, then unsigned bytewise: the order of the ZIM pointer lists. */
private fun compareKeys(ns1: Char, k1: ByteArray, ns2: Char, k2: ByteArray): Int {
  if (ns1 != ns2) return ns1.compareTo(ns2)
  for (i in 0 until minOf(k1.size, k2.size)) {
    val c = (k1[i].toInt() and 0xff) - (k2[i].toInt() and 0xff)
    if (c != 0) return c
  }
  return k1.size - k2.size
}

/** First index in [lo, hi) whose [cmp] is >= 0 (or > 0 when [after]); cmp must be ascending. */
private inline fun bound(lo: Int, hi: Int, after: Boolean, cmp: (Int) -> Int): Int {
  var l = lo
  var h = hi
  while (l < h) {
    val m = (l + h) ushr 1
    val c = cmp(m)
    if (c < 0 || (after && c == 0)) l = m + 1 else h = m
  }
  return l
}
