/*
 * Maps a sale DTO to a SaleOperation, or to its tokenizing variant when the options request it. It
 * returns null on any failed check. The options type decides both the internal options and the
 * operation class, and the resulting transactionOrigin drives verification.
 */
package com.braberix.api.shared.operations.mappers.salemappers

import com.braberix.api.shared.Device
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.SaleAndTokenizeOperation
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.mappers.Mapper
import com.braberix.api.shared.options.CommonInternalOptions
import com.braberix.api.shared.options.InternalOptionsFactory
import com.braberix.api.shared.options.SaleAndTokenizeOptions

class SaleMapperDtoToOperation(private val verifier: Verifier, private val device: Device) : Mapper<OperationDto.Sale, SaleOperation?> {

    override fun mapFrom(from: OperationDto.Sale): SaleOperation? {
            val options = from.options
            // The value is assigned exactly once in each branch below, which satisfies Kotlin's
            // definite-assignment rule for val.
            val internalOptions: CommonInternalOptions
            // SaleAndTokenizeOptions is checked first. Any other options type falls back to a
            // plain sale.
            val operation = if(options is SaleAndTokenizeOptions) {
                internalOptions = InternalOptionsFactory.createInternalSaleAndTokenizeOptions(options)
                SaleAndTokenizeOperation(from.amount, from.currency, internalOptions)
            } else {
                internalOptions = InternalOptionsFactory.createInternalSaleOptions(options)
                SaleOperation(from.amount, from.currency, internalOptions)
            }

            val moneyRemittanceOptions = options.moneyRemittanceOptions
            // This result is computed before the device check, although the when block below
            // consults it second.
            val verifiedMoneyRemittanceOptions = if (moneyRemittanceOptions != null) {
                verifier.verifyMoneyRemittanceOptions(moneyRemittanceOptions)
            } else {
                true
            }

            // Branches are tested top to bottom, and the first failing check returns null.
            return when {
                !verifier.verifyDevice(device, internalOptions.transactionOrigin) -> null
                !verifiedMoneyRemittanceOptions -> null
                !verifier.verify(from.amount, from.currency, internalOptions.transactionOrigin) -> null
                // This passes the built operation's options rather than from.options, as the
                // no-pre-entered sale mapper also does.
                !verifier.verifyOptions(operation.options, internalOptions.transactionOrigin) -> null
                else -> operation
            }
    }
}
