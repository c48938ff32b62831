/*
 * Wraps HostBookList, ServerAddress and QRCode each in a restartable call on the given composer,
 * with its own group key and a restart lambda that holds its arguments. BookItemList and
 * ServerIpText never read their changed flags, while QRImage passes its flags, with bit 0 set,
 * through updateChangedFlags.
 */
@file:Suppress("FunctionName", "EXPOSED_PARAMETER_TYPE")

package org.dortavik.kiwixmobile.webserver

import org.dortavik.kiwixmobile.core.help.ThreeCaptureLambda
import org.dortavik.kiwixmobile.core.compat.asRestart
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.dortavik.kiwixmobile.core.compat.restartable

// The ZIM host screen's functions in their compiled form; each body is in ZimHostScreen.kt.
object ZimHostRouteKt {
  fun BookItemList(books: List<*>, selection: Pair<*, *>, onClick: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    composer.restartable(-1400346720, ThreeCaptureLambda(books, selection, onClick, 22).asRestart()) { HostBookList(books, selection, onClick) }
  }

  fun ServerIpText(text: String, modifier: LayoutWeightElement, context: Context, composer: Composer, changed: Int) {
    composer.restartable(1862353470, ThreeCaptureLambda(text, modifier, context, 23).asRestart()) { ServerAddress(text, modifier, context) }
  }

  fun QRImage(qrData: Pair<*, *>, composer: Composer, changed: Int) {
    // Unlike the other two, this restart lambda calls QRImage itself again, so a restart reuses
    // the captured qrData with the adjusted flags.
    composer.restartable(-926614371, { composer1, _ ->
      QRImage(qrData, composer1, updateChangedFlags(changed or 1))
    }) { QRCode(qrData) }
  }
}
