/*
 * Turns a refund DTO into a RefundOperation, or null when any verifier check fails. Internal
 * options are built first because their transactionOrigin is passed to the device, amount and
 * options checks.
 */
package com.braberix.api.shared.operations.mappers

import com.braberix.api.shared.Device
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.RefundOperation
import com.braberix.api.shared.options.InternalOptionsFactory

class RefundDtoMapperToOperation(private val verifier: Verifier, private val device: Device) : Mapper<OperationDto.Refund, RefundOperation?> {

    override fun mapFrom(from: OperationDto.Refund): RefundOperation? {
            val options = from.options
            // The second argument tells the factory whether originalTransactionID is null or
            // blank.
            val internalOptions = InternalOptionsFactory.createInternalRefundOptions(options, from.originalTransactionID.isNullOrBlank())

            val moneyRemittanceOptions = options.moneyRemittanceOptions
            // Missing money remittance options count as verified; only options that are present
            // get checked.
            val verifiedMoneyRemittanceOptions = if (moneyRemittanceOptions != null) {
                verifier.verifyMoneyRemittanceOptions(moneyRemittanceOptions)
            } else {
                true
            }

            // && short-circuits, so each later check runs only after every earlier one has passed,
            // and the first false yields null.
            return if(verifier.verifyDevice(device, internalOptions.transactionOrigin) &&
                verifiedMoneyRemittanceOptions &&
                verifier.verify(from.amount, from.currency, internalOptions.transactionOrigin) &&
                verifier.verifyOptions(from.options, internalOptions.transactionOrigin)
            ) {
                RefundOperation(from.amount, from.currency, from.originalTransactionID, internalOptions)
            } else { 
                null 
            }
    }
}
