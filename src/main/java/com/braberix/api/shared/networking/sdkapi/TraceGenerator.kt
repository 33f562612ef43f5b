/*
 * Builds a trace string from the key's sha256() hash, a dash, ten random hex characters, a dash
 * and the current formatted date.
 */
package com.braberix.api.shared.networking.sdkapi

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.HashUtils
import com.braberix.api.shared.Util
import java.security.NoSuchAlgorithmException
import kotlin.random.Random

internal class TraceGenerator(private val provider: ApplicationProvider) {

    companion object {
        @Throws(NoSuchAlgorithmException::class)
        @JvmStatic
        fun getOne(key: String): String {
            val hexAlphabet = arrayOf("A", "B", "C", "D", "E", "F", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
            // Each draw picks an index from 0 to 15 into hexAlphabet, so 0 gives "A" and 6 gives
            // "0", and letters always come out uppercase.
            val hexValue = (1..10).map { Random.nextInt(0, 16) }
                .joinToString("") { index -> hexAlphabet[index] }

            return HashUtils.run { key.sha256() } + "-" + hexValue + "-" + Util.getFormattedNowDate()
        }
    }
}
