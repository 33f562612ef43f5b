/*
 * Builds one MoToCancellationDataE record from a reason code, amount, currency, timestamp and
 * cancellation type, and stores it through RepoManager.create. The public overload maps its inputs
 * onto the record's fields and hands the record to the private overload, which makes only the
 * repository call.
 */
package com.braberix.api.shared.networking.repoutil

import com.braberix.api.shared.Currency
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.repo.RepoManager
import com.braberix.api.shared.repo.model.MoToCancellationDataE

/**
 * Helper class to save (a copy of) the amount and currency
 * in case of MOTO Cancellation process
 */

object MoToCancellationHelper {
    fun saveMoToCancellationData(
        code: MessageReasonCode,
        amount: String?,
        currency: Currency?,
        timestamp: String,
        cancellationType: String
    ) {
        saveMoToCancellationData(
            MoToCancellationDataE().apply {
                // A null amount or currency is stored as an empty string, and a currency is kept
                // by its alpha value.
                this.amount = amount ?: ""
                this.currency = currency?.alpha ?: ""
                terminalDateTimeRef = timestamp
                messageReasonCode = code.code
                transactionType = cancellationType
            }
        )
    }

    private fun saveMoToCancellationData(moToCancellationDataE: MoToCancellationDataE) {
        RepoManager.create(moToCancellationDataE)
    }
}
