/*
 * A checked exception carrying only a message, for cryptographic initialization failures.
 */
package com.braberix.utils.crypto

class CryptoInitializationException(message: String) : Exception(message)
