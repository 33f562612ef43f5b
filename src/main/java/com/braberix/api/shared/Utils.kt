/*
 * Two standalone helpers: an unchecked cast of a list to a typed array, and a split of a byte into
 * eight bit flags.
 */
package com.braberix.api.shared

import java.math.BigDecimal
import kotlin.experimental.and

@Suppress("UNCHECKED_CAST")
inline fun <reified T> toArray(list: List<*>): Array<T> = (list as List<T>).toTypedArray()

fun toBitList(b: Byte): List<Boolean> {
    val boolList = mutableListOf<Boolean>()
    for(i in 0..7){
        // Bit i is tested with the mask 2^i, lowest bit first. For i = 7, 128 narrows to the byte
        // -128 (0x80), so the top bit is still tested. For example, 0x05 gives true, false, true
        // and then five false.
        boolList.add(((BigDecimal(2)).pow(i).toByte() and b).toInt() != 0)
    }
    return boolList
}
