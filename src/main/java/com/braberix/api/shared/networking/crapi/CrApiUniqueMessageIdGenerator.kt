/*
 * Supplies the current KSN as a lowercase hex string, which serves as both the generated unique
 * message id and the retrieved one.
 */
package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.uniquemessageid.CannotGenerateUniqueMessageId
import com.braberix.api.shared.networking.uniquemessageid.UniqueMessageIdGenerator
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever
import com.braberix.utils.crypto.toHexString
import com.braberix.utils.crypto.ksn.CurrentKSN

class CrApiUniqueMessageIdGenerator internal constructor(private val currentKSN: CurrentKSN) : UniqueMessageIdGenerator,
    UniqueMessageIdRetriever {

    override fun generate(): Result<String> {
        return getKsn()
    }

    override fun retrieveUniqueMessageId(): Result<String> {
        return getKsn()
    }

    internal fun getKsn(): Result<String> {
        // A null KSN yields Result.Error with CannotGenerateUniqueMessageId. Otherwise the hex is
        // lowercased, so "AB01" becomes "ab01".
        val ksn = currentKSN.get() ?: return Result.Error(CannotGenerateUniqueMessageId())
        val ksnString = ksn.toHexString().lowercase()
        return Result.Success(ksnString)
    }
}
