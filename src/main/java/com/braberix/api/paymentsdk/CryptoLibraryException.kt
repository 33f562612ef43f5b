/*
 * Plain Exception subclass that carries an optional message and nothing more.
 */
package com.braberix.api.paymentsdk

class CryptoLibraryException(message: String?) : Exception(message)
