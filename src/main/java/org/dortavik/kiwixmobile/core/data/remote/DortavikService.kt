package org.dortavik.kiwixmobile.core.data.remote

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import nl.adaptivity.xmlutil.serialization.XML
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore

/** Thrown instead of loading while wifi only is on and there is no Wi-Fi. */
class WifiOnlyException : IOException("Wi-Fi only")

// The online catalog at [baseUrl]: its OPDS feeds of books, categories and languages.
class DortavikService(
  private val client: OkHttpClient,
  private val dataStore: DortavikDataStore,
  private val connectivityManager: ConnectivityManager,
  baseUrl: String,
  private val ioDispatcher: CoroutineDispatcher,
) {
  val baseUrl: HttpUrl = baseUrl.toHttpUrl()
  private val xml = XML { defaultPolicy { ignoreUnknownChildren() } }

  /** The books in any of the [languages] (comma separated) and the [category] that match [query]; empty means all. */
  suspend fun books(languages: String, category: String, query: String) =
    get(BookFeed.serializer(), "catalog/v2/entries", "lang" to languages, "category" to category, "q" to query).entries

  suspend fun categories() = get(CategoryFeed.serializer(), "catalog/v2/categories").entries.orEmpty()

  suspend fun languages() = get(LanguageFeed.serializer(), "catalog/v2/languages").entries

  private suspend fun <T> get(serializer: KSerializer<T>, path: String, vararg query: Pair<String, String>): T =
    withContext(ioDispatcher) {
      val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
      if (dataStore.wifiOnly.first() && capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) {
        throw WifiOnlyException()
      }
      val url = baseUrl.newBuilder().addPathSegments(path)
      query.filter { it.second.isNotEmpty() }.forEach { url.addQueryParameter(it.first, it.second) }
      client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        xml.decodeFromString(serializer, response.body!!.string())
      }
    }
}
