/*
 * Maps a sale DTO to a Result, giving the reason for a failure instead of null. The verifier
 * covers device, currency and options, and this class then checks the amount itself. Verification
 * failures become OtherAmountException, a zero amount becomes AmountIsZeroException, and an amount
 * that is too long becomes AmountMaxLengthException.
 */
package com.braberix.api.shared.operations.mappers.salemappers

import com.braberix.api.shared.Device
import com.braberix.api.shared.Result
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.mappers.Mapper
import com.braberix.api.shared.options.InternalOptionsFactory

import java.math.BigInteger

class NoPreEnteredSaleDtoToOperation(private val verifier: Verifier, private val device: Device) : Mapper<OperationDto.Sale, Result<SaleOperation>> {

    override fun mapFrom(from: OperationDto.Sale): Result<SaleOperation> {
        val options = from.options
        val internalOptions = InternalOptionsFactory.createInternalSaleOptions(options)
        // The operation is built before verification so that its options object is the one passed
        // to verifyOptions.
        return SaleOperation(from.amount, from.currency, internalOptions).let { saleOperation ->
            if(verifier.verifyDevice(device, internalOptions.transactionOrigin) &&
               verifier.verify(from.currency, internalOptions.transactionOrigin) &&
               verifier.verifyOptions(saleOperation.options, internalOptions.transactionOrigin)) {
                    // The zero check runs only after verification has passed, so an invalid device
                    // with amount 0 gives OtherAmountException.
                    if(from.amount == BigInteger.ZERO) {
                        Result.Error(AmountIsZeroException())
                    }
                    else {
                        // Length is counted on the decimal string: 999999999999 has 12 characters
                        // and succeeds, while 1000000000000 has 13 and fails. A minus sign counts
                        // toward the length.
                        from.amount.toString().let { amount ->
                            if (amount.length > 12) {
                                Result.Error(AmountMaxLengthException())
                            } else {
                                Result.Success(saleOperation)
                            }
                        }
                    }
            }
            else { Result.Error(OtherAmountException()) }
        }
    }
}
