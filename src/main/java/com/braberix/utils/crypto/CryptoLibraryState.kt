package com.braberix.utils.crypto

import android.content.Context

/**
 * Facade providing access to cryptographic library state.
 */
interface CryptoLibraryState {
    /**
     * Increments the key serial number.
     *
     * @return true if successfully incremented, false otherwise
     */
    fun incKSN(): Boolean

    /**
     * Both transaction calls report success as a Boolean rather than by throwing.
     */
    fun endOfTransaction(): Boolean

    fun startTransaction(): Boolean
    fun setContext(context: Context?)
}
