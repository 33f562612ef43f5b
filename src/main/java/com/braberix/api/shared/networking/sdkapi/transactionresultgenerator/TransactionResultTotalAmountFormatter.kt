package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Util
import java.math.BigInteger

/**
 * The total string is formatted for the currency and then parsed. Output that BigInteger cannot
 * read throws NumberFormatException.
 */
interface TransactionResultTotalAmountFormatter {
    /**
     * @param totalAmount The total amount value in string format
     * @param currency The currency of the transaction
     * @return The total amount value parsed as a [BigInteger]
     */
    fun getTotalAmountValue(totalAmount: String?, currency: Currency): BigInteger =
        BigInteger(Util.formatAmountForTransactionResult(totalAmount, currency))
}
