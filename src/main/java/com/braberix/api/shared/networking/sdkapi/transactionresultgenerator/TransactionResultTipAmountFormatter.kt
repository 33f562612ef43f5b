package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Util
import java.math.BigInteger

/**
 * The tip string is formatted for the currency and then parsed. Output that BigInteger cannot read
 * throws NumberFormatException.
 */
interface TransactionResultTipAmountFormatter {
    /**
     * @param tipAmount The tip amount value in string format
     * @param currency The currency of the transaction
     * @return The tip amount value parsed as a [BigInteger]
     */
    fun getTipAmountValue(tipAmount: String?, currency: Currency): BigInteger =
        BigInteger(Util.formatAmountForTransactionResult(tipAmount, currency))
}
