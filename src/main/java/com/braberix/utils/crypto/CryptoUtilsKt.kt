/*
 * Kotlin extension and top-level functions covering the same wiping and hex conversions as
 * CryptoUtils, plus nibble-level editing of packed hex data. Here a byte often holds two hex
 * digits as its upper and lower nibble. getLeftSideOnly and getRightSideOnly split a byte into its
 * two nibbles, toHexByte decodes a digit character, and findHexCharacter supplies the index that
 * replaceFirstHexCharacterOcurrence rewrites in place. Other helpers convert between raw bytes,
 * one-digit-per-element arrays, ASCII digit bytes and uppercase hex text.
 */
@file:JvmName("CryptoUtilsKt")

package com.braberix.utils.crypto

import java.math.BigInteger
import java.security.SecureRandom

/**
 * The array is written as zeros, then ones, then filled randomly three times, so it ends with
 * random content.
 */
fun ByteArray.obliviate() {
    for (i in this.indices) {
        this[i] = 0.toByte()
    }
    for (i in this.indices) {
        this[i] = 1.toByte()
    }
    val random = SecureRandom()
    kotlin.repeat(3) {
        random.nextBytes(this)
    }
}

fun ByteArray.hexByteArrayToCharArray() : CharArray {
    val result = CharArray(this.size * 2)
    for (i in this.indices) {
        // The upper nibble comes first, then the lower, as uppercase digits, so 0x3C gives '3',
        // 'C'.
        result[2 * i] = Character.toUpperCase(Character.forDigit((this[i].toInt() shr 4) and 0xFF and 0x0f, 16))
        result[2 * i + 1] = Character.toUpperCase(Character.forDigit(this[i].toInt() and 0xFF and 0x0f, 16))
    }
    return result
}

fun CharArray.obliviate() {
    for (i in this.indices) {
        this[i] = 0.toChar()
    }
    for (i in this.indices) {
        this[i] = 1.toChar()
    }
    val random = SecureRandom()
    kotlin.repeat(3) {
        for (i in this.indices) {
            // Each char receives the low 16 bits of a random Int.
            this[i] = random.nextInt().toChar()
        }
    }
}

fun String.toHexByteArray(): ByteArray {
    val v = if (this.length == 0) {
        ByteArray(0)
    } else {
        // A single hex digit is padded with a leading zero
        val localValue = if (this.length == 1) "0$this" else this
        // Decoding matches CryptoUtils.toByteArray, so "A" is read as "0A" and gives {0x0A}.
        val bytes = ByteArray(localValue.length / 2)
        run {
            var i = 0
            val length = localValue.length
            while (i < length) {
                bytes[i / 2] = ((Character.digit(localValue[i], 16) shl 4) + Character.digit(localValue[i + 1], 16)).toByte()
                i += 2
            }
        }
        bytes
    }

    return v
}

/**
 * Pairs of elements that each hold one digit value are packed into single bytes; a single element
 * gives an empty array, and an odd trailing element is dropped.
 */
fun ByteArray.toHexByteArray(): ByteArray {
    val v = if (this.isEmpty()) {
        ByteArray(0)
    } else {
        if (this.size == 1) {
            ByteArray(0)
        } else {
            val bytes = ByteArray(this.size / 2)
            var i = 0
            val length = this.size
            while (i + 1 < length) {
                // toByte keeps only the low nibble of the first element in the upper half, so
                // {0x0A, 0x0B} gives 0xAB.
                bytes[i / 2] = ((this[i].toInt() shl 4) + (this[i + 1].toInt() and 0xF)).toByte()
                i += 2
            }
            bytes
        }
    }

    return v
}

fun ByteArray.hexByteArrayToByteArray(): ByteArray {
    val buffer = ByteArray(this.size * 2)
    for (it in this.indices) {
        // The ASCII code of each uppercase digit is written, so 0xAB becomes {0x41, 0x42}, the
        // bytes of "AB".
        buffer[2 * it] = Character.toUpperCase(Character.forDigit(getLeftSideOnly(this[it]).toInt(), 16)).toByte()
        buffer[2 * it + 1] = Character.toUpperCase(Character.forDigit(getRightSideOnly(this[it]).toInt(), 16)).toByte()
    }
    return buffer
}

fun ByteArray.toHexString(): String {
    if (this.isEmpty()) {
        return ""
    } else {
        val hash = BigInteger(1, this)
        // The zero-padded width of two digits per byte keeps leading zeros that BigInteger would
        // drop.
        val format = String.format("%s%d%s", "%0", this.size shl 1, "X")
        return String.format(format, hash)
    }
}

fun Byte.toHexString(): String {
    val vals = charArrayOf(
        Character.forDigit(((this.toInt() shr 4) and 0x0f), 16),
        Character.forDigit((this.toInt() and 0x0f), 16))

    // The result is always two uppercase characters, so 0x0F gives "0F".
    return String(vals).toUpperCase()
}

fun Byte.obliviate() {
    val random = SecureRandom()
    kotlin.repeat(3) {
        random.nextInt()
    }
}

fun ByteArray.findHexCharacter(character: Char) : Int {
    for (i in 0..this.size - 1) {
        // toHexByte gives -1 for a non-hex character, which no nibble in 0..15 equals, so such a
        // character returns -1.
        if (getLeftSideOnly(this[i]) == toHexByte(character) || getRightSideOnly(this[i]) == toHexByte(character)) {
            return i;
        }
    }
    return -1;
}

fun getLeftSideOnly(number: Byte): Byte {
    // The mask is applied after the shift, so a negative byte such as 0xF3 gives 0x0F rather than
    // a sign-extended value.
    return ((number.toInt() shr 4) and 0x0f).toByte()
}

fun getRightSideOnly(number: Byte): Byte {
    return (number.toInt() and 0x0F).toByte()
}

fun ByteArray.replaceFirstHexCharacterOcurrence(originalCharacter: Char, newCharacter : Char, position: Int) : Boolean {
    val replacing: Boolean;
    // Only one nibble changes, and the upper one is tried first, so 0x55 with '5' replaced by 'A'
    // becomes 0xA5; position must be a valid index.
    val byteToReplace = getLeftSideOnly(this[position])
    val byteToMatch = toHexByte(originalCharacter);
    if (byteToReplace == byteToMatch) {
        // We have to replace the left side character
        this[position] = ((this[position].toInt() and 0x0F) or (toHexByte(newCharacter).toInt() shl 4)).toByte();
        replacing = true;
    } else if (getRightSideOnly(this[position]) == byteToMatch) {
        // We have to replace the right side character
        this[position] = (((this[position].toInt() and 0xF0) or (toHexByte(newCharacter).toInt()))).toByte();
        replacing = true;
    } else {
        // This wasn't the position to replace
        replacing = false;
    }
    return replacing;
}

fun ByteArray.replaceFirstHexCharacterOcurrence(originalCharacter: Char, newCharacter : Char) : Boolean {
    val firstPosition = this.findHexCharacter(originalCharacter);
    // It returns false and leaves the array unchanged when no nibble holds the digit.
    val replacing = if (firstPosition >= 0) this.replaceFirstHexCharacterOcurrence(originalCharacter, newCharacter, firstPosition) else false;
    return replacing;
}

fun toHexByte(hexDigit: Char): Byte {
    // ':' follows '9' in ASCII, so this range is '0' to '9'; both 'c' and 'C' give 12.
    return if (hexDigit >= '0' && hexDigit < ':') {
        (hexDigit - '0').toByte()
    } else if (hexDigit in 'A'..'F') {
        (hexDigit - 'A' + 10).toByte()
    } else if (hexDigit in 'a'..'f') {
        (hexDigit - 'a' + 10).toByte()
    } else {
        -1
    }
}
