/*
 * Two-way byte transform contract; DukptMessage implements it and returns empty arrays on failure.
 */
package com.braberix.utils.crypto.dukpt.dukptencryption

interface CryptoMessage {
    fun encrypt(bytes: ByteArray): ByteArray
    fun decrypt(bytes: ByteArray): ByteArray
}
