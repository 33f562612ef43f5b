/*
 * Reads and increments the DUKPT KSN at one PED index. A PedDevException is logged and mapped to
 * null from get or false from increment. Other exceptions propagate to the caller.
 */
package com.braberix.utils.crypto.ksn

import com.braberix.api.shared.Logger
import com.pax.dal.IPed
import com.pax.dal.exceptions.PedDevException

internal class PaxKsnHandler(private val ped: IPed, private val bdkIndex: Byte) : KsnHandler {
    override fun get(): ByteArray? {
        return try {
            ped.getDUKPTKsn(bdkIndex)
        } catch (ex: PedDevException) {
            Logger.error("Error getting KSN: ${ex.message}")
            null
        }
    }

    override fun increment(): Boolean {
        return try {
            ped.incDUKPTKsn(bdkIndex)
            true
        } catch (ex: PedDevException) {
            Logger.error("Error incrementing KSN: ${ex.message}")
            false
        }
    }
}
