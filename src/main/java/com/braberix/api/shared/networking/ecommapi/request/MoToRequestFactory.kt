/*
 * Fills MoTo request objects from an operation and its options. Each public prepare first applies
 * the option fields: the tokenize flag, the channel, the transaction origin and, for sale and
 * refund, money remittance. It then copies amount, currency, customer reference and, for refunds,
 * the original transaction ID. Every public overload casts operation.options to MoToOptions, so
 * any other options type throws ClassCastException. The options-level overloads are internal to
 * the module.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.braberix.api.shared.Logger
import com.braberix.api.shared.MoToChannel
import com.braberix.api.shared.gatewayFormat
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.OperationWithTransactionId
import com.braberix.api.shared.options.InternalMoToOptions
import com.braberix.api.shared.options.MoToOptions
import com.braberix.api.shared.options.MoneyRemittance

object MoToRequestFactory {

    /**
     * The amount goes through gatewayFormat with the operation's currency, so its text depends on
     * that currency.
     */
    @JvmStatic
    fun prepare(request: MoToSaleRequest, operation: OperationWithAmountAndCurrency) {
        Logger.info("MoToRequest(prepare MoToSaleRequest) -> amount=${operation.amount}, currency=${operation.currency}")
        prepare(request, operation.options as MoToOptions)
        request.amount = operation.amount.gatewayFormat(operation.currency)
        request.currency = operation.currency.alpha
        request.customerReference = operation.customerReference
    }

    /**
     * Refund with an explicit amount; originalGuid comes from operation.originalTransactionID.
     */
    @JvmStatic
    fun prepare(request: MoToRefundRequest, operation: OperationWithAmountCurrencyAndTransactionId) {
        Logger.info("MoToRequest(prepare MoToRefundRequest) -> amount=${operation.amount}, currency=${operation.currency}")
        prepare(request, operation.options as MoToOptions)
        request.amount = operation.amount.gatewayFormat(operation.currency)
        request.currency = operation.currency.alpha
        request.customerReference = operation.customerReference
        request.originalGuid = operation.originalTransactionID
    }

    /**
     * Refund without an amount: amount and currency stay null and are dropped from the serialized
     * body. This overload also writes no amount log line.
     */
    @JvmStatic
    fun prepare(request: MoToRefundRequest, operation: OperationWithTransactionId) {
        prepare(request, operation.options as MoToOptions)
        request.customerReference = operation.customerReference
        request.originalGuid = operation.originalTransactionID
    }

    @JvmStatic
    fun prepare(request: MoToPreauthorizationRequest, operation: OperationWithAmountAndCurrency) {
        Logger.info("MoToRequest(prepare MoToPreauthorizationRequest) -> amount=${operation.amount}, currency=${operation.currency}")
        prepare(request, operation.options as MoToOptions)
        request.amount = operation.amount.gatewayFormat(operation.currency)
        request.currency = operation.currency.alpha
        request.customerReference = operation.customerReference
    }

    /**
     * tokenize becomes "1" or "0", and a missing channel falls back to TO. transactionOrigin
     * changes only for InternalMoToOptions; otherwise it keeps the STANDALONE default.
     */
    internal fun prepare(request: MoToSaleRequest, options: MoToOptions) {
        Logger.info("MoToRequest(prepare) -> tokenize=${options.tokenize}, channel=${options.channel?.name}")
        request.tokenize = if (options.tokenize) "1" else "0"
        request.channel = options.channel?.name ?: MoToChannel.TO.name
        
        if (options is InternalMoToOptions) {
            request.transactionOrigin = options.transactionOrigin
        }
        
        // This runs after the origin step here and before it in the refund overload. The two steps
        // write different fields, so their order does not matter.
        prepareMoneyRemittanceRequest(request, options)
    }

    internal fun prepare(request: MoToRefundRequest, options: MoToOptions) {
        Logger.info("MoToRequest(prepare) -> tokenize=${options.tokenize}, channel=${options.channel?.name}")
        request.tokenize = if (options.tokenize) "1" else "0"
        request.channel = options.channel?.name ?: MoToChannel.TO.name
        prepareMoneyRemittanceRequest(request, options)
        
        if (options is InternalMoToOptions) {
            request.transactionOrigin = options.transactionOrigin
        }
    }

    /**
     * There is no money remittance step, because the preauthorization request has no such field.
     */
    internal fun prepare(request: MoToPreauthorizationRequest, options: MoToOptions) {
        Logger.info("MoToRequest(prepare) -> tokenize=${options.tokenize}, channel=${options.channel?.name}")
        request.tokenize = if (options.tokenize) "1" else "0"
        request.channel = options.channel?.name ?: MoToChannel.TO.name
        
        if (options is InternalMoToOptions) {
            request.transactionOrigin = options.transactionOrigin
        }
    }

    /**
     * When moneyRemittanceOptions is null, nothing changes and moneyRemittance keeps its current
     * value, which is null by default. Otherwise a fresh MoneyRemittanceFields replaces it.
     */
    internal fun prepareMoneyRemittanceRequest(moneyRemittanceRequest: MoneyRemittanceRequest, options: MoneyRemittance) {
        if (options.moneyRemittanceOptions != null) {
            val moneyRemittance = MoneyRemittanceFields()
            moneyRemittance.fullName = options.moneyRemittanceOptions?.fullName
            // countryCode is rendered with toString, and a missing code becomes an empty string
            // rather than null.
            moneyRemittance.countryCodeAlpha3 = options.moneyRemittanceOptions?.countryCode?.toString() ?: ""
            moneyRemittanceRequest.moneyRemittance = moneyRemittance
        }
    }

}
