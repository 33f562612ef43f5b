/*
 * Tracks the KSN state for transactions on the internal PED, obtained either from a Context
 * through NeptuneLiteUser or from a supplied IDAL. incKSN increments the KSN through PaxKsnHandler
 * and then marks a transaction as started. Until endOfTransaction clears that mark, further incKSN
 * calls return true without incrementing. This gives one increment per transaction.
 */
package com.braberix.utils.crypto.cryptolibrarystate

import android.content.Context
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.CryptoInitializationException
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.CryptoUtils
import com.braberix.utils.crypto.ksn.PaxKsnHandler
import com.pax.dal.IDAL
import com.pax.dal.IPed
import com.pax.dal.entity.EPedType
import com.pax.dal.exceptions.PedDevException
import com.pax.neptunelite.api.NeptuneLiteUser

class CryptoLibraryStatePax : CryptoLibraryState {
    /**
     * 1 means the KSN was already incremented for the current transaction; 0 means the next incKSN
     * will increment.
     */
    var ksnStatus = 0
    private var context: Context? = null
    internal lateinit var ped: IPed

    private var paxKsnHandler: PaxKsnHandler
    @Throws(CryptoInitializationException::class)
    constructor(context: Context?) {
        // initialize must run first, because PaxKsnHandler is built from ped.
        initialize(context)
        paxKsnHandler = PaxKsnHandler(ped, 1)
    }

    constructor(dal: IDAL) {
        ped = dal.getPed(EPedType.INTERNAL)
        paxKsnHandler = PaxKsnHandler(ped, 1)
    }

    internal fun getPed(context: Context): IPed {
        return NeptuneLiteUser.getInstance().getDal(context).getPed(EPedType.INTERNAL)
    }

    fun initialize(context: Context?) {
        try {
            if (context != null)
                this.context = context
            // A null context fails at the !! and, like any lookup failure, is rethrown as
            // CryptoInitializationException.
            ped = getPed(context!!)
        } catch (e: Exception) {
            throw CryptoInitializationException(e.message ?: "")
        }
    }

    override fun setContext(context: Context?) {
        if (context != null) {
            this.context = context
            try {
                ped = getPed(context)
            } catch (e: Exception) {
                // A failed lookup is only logged, and ped keeps its previous value.
                Logger.info(e.message ?: "")
            }
        }
    }

    override fun incKSN(): Boolean {
        if (ksnStatus == 1) return true
        return try {
            // If increment throws PedDevException, startTransaction is skipped, so the next call
            // tries again.
            paxKsnHandler.increment()
            startTransaction()
            true
        } catch (e: PedDevException) {
            Logger.error(e)
            false
        }
    }

    override fun endOfTransaction(): Boolean {
        ksnStatus = 0
        return true
    }

    override fun startTransaction(): Boolean {
        ksnStatus = 1
        return true
    }

    companion object {
        val TWENTY_FOUR_ZEROS_BYTES = CryptoUtils.toByteArray("000000000000000000000000")
    }
}
