/*
 * get returns null when the KSN cannot be read, as PaxKsnHandler does.
 */
package com.braberix.utils.crypto.ksn

internal interface CurrentKSN {
    fun get(): ByteArray?
}
