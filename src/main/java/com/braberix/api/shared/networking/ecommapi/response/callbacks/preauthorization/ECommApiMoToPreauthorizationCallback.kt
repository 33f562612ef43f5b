/*
 * Shared base for MoTo preauthorization callbacks that turns the request's amount and currency
 * into either saved cancellation data or fields on a TransactionResult. Subclasses supply only
 * retryOperation. A null currency string becomes Currency.Unknown on both paths.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.preauthorization

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.callbacks.ECommApiMoToBaseCallback
import com.braberix.api.shared.networking.repoutil.MoToCancellationHelper

import java.math.BigInteger

abstract class ECommApiMoToPreauthorizationCallback(
    private val moToPreauthorizationRequest: MoToPreauthorizationRequest
) : ECommApiMoToBaseCallback<MoToBaseResponse>(moToPreauthorizationRequest) {

    override val transactionType: TransactionType
        get() = TransactionType.MOTO_PREAUTHORIZATION

    /**
     * Hands the raw request amount, parsed currency, request time and type name to
     * MoToCancellationHelper, which saves them with the given error code.
     */
    override fun storeMoToCancellationInService(errorCode: MessageReasonCode) {
        Logger.info("ECommApiMoToPreauthorization -> store MoTo Cancellation. error=$errorCode")
        val amount = moToPreauthorizationRequest.amount
        val currency = if (moToPreauthorizationRequest.currency != null) {
            Currency.parse(moToPreauthorizationRequest.currency!!)
        } else Currency.Unknown
        MoToCancellationHelper.saveMoToCancellationData(
            errorCode,
            amount,
            currency,
            moToPreauthorizationRequest.dateTime,
            transactionType.name
        )
    }

    override fun addAmountAndCurrencyToResult(result: TransactionResult) {
        // Logs the result's values before they are overwritten below.
        Logger.info("ECommApiMoToPreauthorization -> add to result: amount=${result.totalAmount}, currency=${result.currency}")
        val currency =
            if (moToPreauthorizationRequest.currency != null)
                Currency.parse(moToPreauthorizationRequest.currency!!)
            else Currency.Unknown
        // Currency is set first because the amount formatting below reads it back from result.
        result.currency = currency
        val amount =
            if (moToPreauthorizationRequest.amount != null)
                // The formatted amount string is parsed into a BigInteger; a null amount gives
                // zero instead.
                BigInteger(Util.formatAmountForTransactionResult(moToPreauthorizationRequest.amount, result.currency))
            else BigInteger.ZERO
        result.totalAmount = amount
        // Requested amount always mirrors the total taken from the request.
        result.requestedAmount = result.totalAmount
    }
}
