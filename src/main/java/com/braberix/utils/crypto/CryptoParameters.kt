/*
 * A non-instantiable holder whose init block always throws IllegalStateException.
 */
package com.braberix.utils.crypto

class CryptoParameters private constructor() {
    companion object {}

    init {
        throw IllegalStateException("Utility class")
    }
}
