/*
 * Turns a refund reversal DTO into a RefundReversalOperation, or null when a verifier check fails.
 * The internal options are built first because their transactionOrigin feeds every check.
 */
package com.braberix.api.shared.operations.mappers

import com.braberix.api.shared.Device
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.RefundReversalOperation
import com.braberix.api.shared.options.InternalOptionsFactory

class RefundReversalDtoMapperToOperation(private val verifier: Verifier, private val device: Device) : Mapper<OperationDto.RefundReversal, RefundReversalOperation?> {

    override fun mapFrom(from: OperationDto.RefundReversal): RefundReversalOperation? {
            val options = from.options
            val internalOptions = InternalOptionsFactory.createInternalRefundReversalOptions(options)

            // The checks short-circuit in order: device, amount with currency, original
            // transaction ID, then options. A failure skips the remaining checks.
            return if(verifier.verifyDevice(device, internalOptions.transactionOrigin) &&
                    verifier.verify(from.amount, from.currency, internalOptions.transactionOrigin) &&
                    verifier.verify(from.originalTransactionID, internalOptions.transactionOrigin) &&
                    verifier.verifyOptions(from.options, internalOptions.transactionOrigin)) {
                RefundReversalOperation(from.amount, from.currency, from.originalTransactionID, internalOptions)
            }
            else null
    }
}
