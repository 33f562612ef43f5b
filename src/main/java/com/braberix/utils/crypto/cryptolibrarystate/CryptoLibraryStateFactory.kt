/*
 * Creates the CryptoLibraryState for a context; only CryptoLibraryStatePax is built here, and its
 * constructor may throw CryptoInitializationException.
 */
package com.braberix.utils.crypto.cryptolibrarystate

import android.content.Context
import com.braberix.utils.crypto.CryptoInitializationException
import com.braberix.utils.crypto.CryptoLibraryState

class CryptoLibraryStateFactory {
    companion object {
        @JvmStatic
        @Throws(CryptoInitializationException::class)
        fun generateInstance(context: Context): CryptoLibraryState {
            return CryptoLibraryStatePax(context)
        }
    }

}
