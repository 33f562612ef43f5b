/*
 * Exposes sensitive data as deciphered raw bytes through a single call.
 */
package com.braberix.api.shared.tlv

interface SensitiveData {
    fun getDecipheredData(): ByteArray
}
