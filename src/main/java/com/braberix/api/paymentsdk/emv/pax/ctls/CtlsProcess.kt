/*
 * Defines the steps of a contactless card transaction over the PAX jemv types. They cover payment
 * parameter setup, applying the final selection, processing the transaction and its result, and
 * error handling, each returning an Int code. It then exposes the card details read and the
 * country code.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.shared.CountryCode
import com.pax.jemv.clcommon.ACType

interface CtlsProcess {
    fun isMSRContactlessTransactionMode(): Boolean

    fun setPaymentParameters(): Int

    fun setFinalSelectedData(entryOutParam: EntryOutParam): Int

    fun processTransaction(entryOutParam: EntryOutParam, data: ACType): Int

    fun processTransactionResult(transResult: TransResult, acType: ACType): Int
    fun handleTransactionError(error: Int): Int
    fun fetchCtlsCardDetails(): CardDetails
    val countryCode: CountryCode
}
