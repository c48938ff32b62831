/*
 * Stores the arguments for either BookIconAndSize (kind 0) or StorageDeviceItem (kind 1) and
 * renders it when invoked. flag and count are typed and shared by both kinds. For kind 0, first to
 * fourth hold the two strings and two modifiers; for kind 1 they hold the device, its callback,
 * the actions and the data store. invoke casts each slot back to its type.
 */
package org.dortavik.kiwixmobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import eu.mhutti1.utils.storage.StorageDevice
import org.dortavik.kiwixmobile.core.main.MainRepositoryActions
import org.dortavik.kiwixmobile.core.ui.components.StorageDeviceItem
import org.dortavik.kiwixmobile.core.utils.datastore.DortavikDataStore

class BookItemLambda17 {
    val kind: Byte
    val first: Any?
    val second: Any?
    val flag: Boolean
    val count: Int
    val third: Any?
    val fourth: Any?

    constructor(
        text: String,
        otherText: String,
        flag: Boolean,
        count: Int,
        modifier: Modifier,
        otherModifier: Modifier
    ) {
        kind = 0
        first = text
        second = otherText
        this.flag = flag
        this.count = count
        third = modifier
        fourth = otherModifier
    }

    /**
     * StorageDeviceItem takes count first, so invoke reorders the stored values to count, device,
     * flag, callback, actions, store.
     */
    constructor(count: Int, device: StorageDevice, flag: Boolean, function: (StorageDevice) -> Unit, actions: MainRepositoryActions, store: DortavikDataStore) {
        kind = 1
        first = device
        second = function
        this.flag = flag
        this.count = count
        third = actions
        fourth = store
    }

    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the StorageDeviceItem branch.
        when (kind.toInt()) {
            0 -> BookIconAndSize(
                first as String,
                second as String,
                flag,
                count,
                third as Modifier,
                fourth as Modifier
            )
            else -> StorageDeviceItem(
                count,
                first as StorageDevice,
                flag,
                second as (StorageDevice) -> Unit,
                third as MainRepositoryActions,
                fourth as DortavikDataStore
            )
        }
    }
}
