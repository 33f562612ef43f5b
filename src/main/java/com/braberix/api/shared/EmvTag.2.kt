package com.braberix.api.shared

import java.math.BigInteger

/**
 * A single digit is zero-padded first, so "A" gives one byte 0x0A instead of reading past the end.
 */
fun String.toHexByteArray(): ByteArray {
    var input = this
    val len = input.count()
    if (len == 0) return ByteArray(0)
    if (input.length == 1) {
        input = "0$input"
    }
    val length = input.count()
    val data = ByteArray(length / 2)
    var i = 0
    while (i < length) {
        data[i / 2] = ((Character.digit(input[i], 16) shl 4) + Character.digit(input[i + 1], 16)).toByte()
        i += 2
    }
    return data
}

fun ByteArray.toHexString(): String {
    if(isEmpty()) return ""

    // Two hex digits per byte. With the zero-padded width, leading zero bytes survive, e.g. [0x00,
    // 0x0F] gives "000F".
    val param = size shl 1
    return String.format("%0${param}X", BigInteger(1, this))
}
