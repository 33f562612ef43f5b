/*
 * Turns a sale reversal DTO into a SaleReversalOperation, or null when a verifier check fails. The
 * flow matches the refund reversal mapper, including verification of the original transaction ID.
 */
package com.braberix.api.shared.operations.mappers

import com.braberix.api.shared.Device
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.SaleReversalOperation
import com.braberix.api.shared.options.InternalOptionsFactory

class SaleReversalDtoMapperToOperation(val verifier: Verifier, private val device: Device) : Mapper<OperationDto.SaleReversal, SaleReversalOperation?> {

    override fun mapFrom(from: OperationDto.SaleReversal): SaleReversalOperation? {
            val options = from.options
            val internalOptions = InternalOptionsFactory.createInternalSaleReversalOptions(options)

            // Evaluation stops at the first failing check, so for example an unverified device
            // means the amount is never checked.
            return if(verifier.verifyDevice(device, internalOptions.transactionOrigin) &&
                    verifier.verify(from.amount, from.currency, internalOptions.transactionOrigin) &&
                    verifier.verify(from.originalTransactionID, internalOptions.transactionOrigin) &&
                    verifier.verifyOptions(from.options, internalOptions.transactionOrigin)) {
                // The operation is only built after all four checks pass.
                SaleReversalOperation(from.amount, from.currency, from.originalTransactionID, internalOptions)
            }
            else null
    }
}
