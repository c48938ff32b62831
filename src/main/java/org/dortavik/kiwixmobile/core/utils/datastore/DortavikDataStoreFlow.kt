/*
 * Passes an untyped upstream flow to a downstream collector through a wrapping collector picked by
 * the byte classId given at construction. Each collect call builds a new wrapper around the
 * downstream collector and collects upstream again, so no state is kept between collections.
 */
package org.dortavik.kiwixmobile.core.utils.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DortavikDataStoreFlow(private val upstream: Flow<Any>, private val classId: Byte) :
  Flow<Any> {

  // classId selects which mapping collector the upstream values are passed through
  override suspend fun collect(collector: FlowCollector<Any>) {
    // Only classId 0 keeps the same number in the wrapper. For example, classId 3 creates
    // DortavikDataStoreCollector(collector, 14).
    when (classId.toInt()) {
      0 -> upstream
        .collect(DortavikDataStoreCollector(collector, 0))

      1 -> upstream
        .collect(DortavikDataStoreCollector(collector, 11))

      2 -> upstream
        .collect(DortavikDataStoreCollector(collector, 13))

      3 -> upstream
        .collect(DortavikDataStoreCollector(collector, 14))

      4 -> upstream
        .collect(DortavikDataStoreCollector(collector, 15))

      5 -> upstream
        .collect(DortavikDataStoreCollector(collector, 16))

      6 -> upstream
        .collect(DortavikDataStoreCollector(collector, 17))

      7 -> upstream
        .collect(DortavikDataStoreCollector(collector, 18))

      8 -> upstream
        .collect(DortavikDataStoreCollector(collector, 19))

      9 -> upstream
        .collect(DortavikDataStoreCollector(collector, 20))

      // classId 10 breaks the rising order and gets 12, the value between those used for 1 and 2.
      10 -> upstream
        .collect(DortavikDataStoreCollector(collector, 12))

      11 -> upstream
        .collect(DortavikDataStoreCollector(collector, 21))

      12 -> upstream
        .collect(DortavikDataStoreCollector(collector, 22))

      13 -> upstream
        .collect(DortavikDataStoreCollector(collector, 23))

      14 -> upstream
        .collect(DortavikDataStoreCollector(collector, 24))

      15 -> upstream
        .collect(DortavikDataStoreCollector(collector, 25))

      // Any classId outside 0 through 16, including negative bytes, goes to the else branch and
      // uses AvailableSpaceCollector.
      16 -> upstream
        .collect(DortavikDataStoreCollector(collector, 27))

      else -> upstream.collect(AvailableSpaceCollector(collector, 1))
    }
  }
}
