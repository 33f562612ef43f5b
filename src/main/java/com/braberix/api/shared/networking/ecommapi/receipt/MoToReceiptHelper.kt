/*
 * Fills a ReceiptDataKeeper with the printable fields of a MoTo sale, refund or reversal.
 * createReceiptDataKeeper works from the gateway response, and createErrorReceiptDataKeeper works
 * when only the request and an optional guid are known. Both follow the same order: merchant and
 * transaction-type fields, then status text, then a timestamp parsed from a yyyyMMddHHmmss string
 * that falls back to the current time, then amount and reference fields chosen by request subtype,
 * then terminal fields. No state is shared between calls; each call builds and returns a new
 * keeper. canPrintReceipt tells callers which transaction types get these receipts.
 */
package com.braberix.api.shared.networking.ecommapi.receipt

import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TimeUtils
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.ecommapi.request.MoToBaseRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Helper class to build receipt data keeper for MOTO transactions.
 */
abstract class MoToReceiptHelper {
    companion object {
        @JvmStatic
        fun createReceiptDataKeeper(
            emvCommonData: EmvCommonData,
            moToBaseRequest: MoToBaseRequest,
            moToBaseResponse: MoToBaseResponse,
            transactionType: TransactionType,
            financialStatus: FinancialStatus,
            statusMessage: String
        ): ReceiptDataKeeper {
            Logger.info("MoToReceiptHelper -> create ReceiptData")
            // A new keeper is built per call, and nullable config values go through ?.let, so a
            // missing merchant name or location leaves that field null instead of wrapping a null.
            val receiptDataKeeper = ReceiptDataKeeper()
            receiptDataKeeper.merchantName = emvCommonData.merchantName?.let { merchantName -> ReceiptField.Merchant_Name(merchantName) }
            receiptDataKeeper.merchantLocation = emvCommonData.merchantLocation?.let { merchantLocation -> ReceiptField.Merchant_Location(merchantLocation) }
            receiptDataKeeper.txnType = ReceiptField.Txn_Type(transactionType.name)
            receiptDataKeeper.txnTypeI18n = ReceiptField.Txn_Type_I18n(transactionType.name, false)
            // A blank status message, such as "" or spaces only, leaves both response and
            // errorMessage unset; otherwise the same text fills both fields.
            if (statusMessage.isNotBlank()) receiptDataKeeper.response = ReceiptField.Response(statusMessage)
            if (statusMessage.isNotBlank()) receiptDataKeeper.errorMessage = ReceiptField.Error_Message(statusMessage)

            // responseI18n is always set from the financial status's toString, even when there is
            // no status message.
            receiptDataKeeper.responseI18n = ReceiptField.Response_I18n(financialStatus.toString())

            // The terminal time from the response is parsed with a new SimpleDateFormat using the
            // default zone and locale. Any exception, such as a ParseException on a malformed
            // string, is caught, and the receipt gets the device's current time instead.
            val date: Date = try {
                SimpleDateFormat("yyyyMMddHHmmss").parse(moToBaseResponse.terminalDateTime)
            } catch (e: Exception) {
                Date()
            }

            // The Date is formatted back into the same 14-character pattern, so the TimeUtils
            // helpers always get a string in one shape, whether it came from the parse or from the
            // fallback.
            val formattedDate = Util.formatDate(date, "yyyyMMddHHmmss")
            val validDate = TimeUtils.getValidDate(formattedDate)
            receiptDataKeeper.date = ReceiptField.Date(validDate)
            val validTime = TimeUtils.getValidTime(formattedDate)
            receiptDataKeeper.time = ReceiptField.Time(validTime)
            val validDatetime = TimeUtils.getValidDatetime(formattedDate)
            receiptDataKeeper.dateTime = ReceiptField.DateTime(validDatetime)

            // This when is a statement, not an expression. A MoToBaseRequest subtype other than
            // these three falls through with no currency, amount or original reference set.
            when (moToBaseRequest) {
                is MoToSaleRequest -> {
                    Logger.info("MoToReceiptHelper -> create ReceiptData(Sale)")
                    // The raw currency string goes on the receipt as is. Currency.parse is used
                    // only to format the amount, and it falls back to Currency.Unknown when the
                    // request has no currency.
                    receiptDataKeeper.currency = moToBaseRequest.currency?.let { currency -> ReceiptField.Currency(currency) }
                    receiptDataKeeper.amount = moToBaseRequest.amount?.let { amount ->
                        val currency = moToBaseRequest.currency?.let { Currency.parse(it) }
                            ?: Currency.Unknown
                        val formattedAmount = Util.formatAmountForTransactionResult(amount, currency)
                        ReceiptField.Amount(formattedAmount)
                    }
                    // Unlike the amount field, this combined field puts the raw currency and the
                    // unformatted amount together with a single space between them.
                    receiptDataKeeper.currencyWithAmount = ReceiptField.Currency_With_Amount("${moToBaseRequest.currency} ${moToBaseRequest.amount}")
                }

                is MoToRefundRequest -> {
                    Logger.info("MoToReceiptHelper -> create ReceiptData(Refund)")
                    receiptDataKeeper.currency = moToBaseRequest.currency?.let { currency -> ReceiptField.Currency(currency) }
                    receiptDataKeeper.amount = moToBaseRequest.amount?.let { amount ->
                        val currency = moToBaseRequest.currency?.let { Currency.parse(it) }
                            ?: Currency.Unknown
                        val formattedAmount = Util.formatAmountForTransactionResult(amount, currency)
                        ReceiptField.Amount(formattedAmount)
                    }
                    receiptDataKeeper.currencyWithAmount = ReceiptField.Currency_With_Amount("${moToBaseRequest.currency} ${moToBaseRequest.amount}")
                    // A refund also records the request's originalGuid as the original reference,
                    // next to its own amount.
                    receiptDataKeeper.original_Reference = moToBaseRequest.originalGuid?.let { originalReference ->
                        ReceiptField.Original_Reference(originalReference)
                    }
                }

                is MoToReversalRequest -> {
                    Logger.info("MoToReceiptHelper -> create ReceiptData(Reversal)")
                    // A reversal carries no currency or amount here, only the original reference
                    // taken from the request.
                    receiptDataKeeper.original_Reference = moToBaseRequest.originalGuid?.let { originalReference ->
                        ReceiptField.Original_Reference(originalReference)
                    }
                }
            }

            receiptDataKeeper.mid = emvCommonData.merchantId?.let { merchantId -> ReceiptField.Mid(merchantId) }
            receiptDataKeeper.tid = emvCommonData.terminalId?.let { terminalId -> ReceiptField.Tid(terminalId) }
            // The card label, masked card number, approval code and guid all come from the gateway
            // response, and each stays null when the response lacks it.
            receiptDataKeeper.app_Label = moToBaseResponse.cardTypeName?.let { appLabel -> ReceiptField.App_Label(appLabel) }
            receiptDataKeeper.card_Number = moToBaseResponse.maskedCardNumber?.let { cardNumber -> ReceiptField.Card_Number(cardNumber) }
            // Entry mode and CVM are fixed for every MoTo receipt: entry is formatted from
            // PaymentScenario.MOTO, and the cardholder check is always shown as not required.
            receiptDataKeeper.entry = ReceiptField.Entry(PaymentScenario.formatEntryModeForReceipt(PaymentScenario.MOTO))
            receiptDataKeeper.cvm = ReceiptField.Cvm(I18nStrings.VERIFICATION_NOT_REQUIRED)
            receiptDataKeeper.authCode = moToBaseResponse.approvalCode?.let { authCode -> ReceiptField.Auth_Code(authCode) }
            receiptDataKeeper.reference = moToBaseResponse.guid?.let { reference -> ReceiptField.Reference(reference) }

            return receiptDataKeeper
        }

        /**
         * This builds the receipt when there is no usable gateway response. The timestamp comes
         * from the request, the reference comes from the guid argument, and no card label, card
         * number or auth code is set.
         */
        @JvmStatic
        fun createErrorReceiptDataKeeper(
            emvCommonData: EmvCommonData,
            moToBaseRequest: MoToBaseRequest,
            transactionType: TransactionType,
            financialStatus: FinancialStatus,
            statusMessage: String,
            guid: String?
        ): ReceiptDataKeeper {

            // This log text is kept word for word, including its unbalanced parenthesis, because
            // log searches may match on it.
            Logger.info("MoToReceiptHelper -> create ErrorReceiptData(Keeper")
            val receiptDataKeeper = ReceiptDataKeeper()
            receiptDataKeeper.merchantName = emvCommonData.merchantName?.let { merchantName -> ReceiptField.Merchant_Name(merchantName) }
            receiptDataKeeper.merchantLocation = emvCommonData.merchantLocation?.let { merchantLocation -> ReceiptField.Merchant_Location(merchantLocation) }
            receiptDataKeeper.txnType = ReceiptField.Txn_Type(transactionType.name)
            receiptDataKeeper.txnTypeI18n = ReceiptField.Txn_Type_I18n(transactionType.name, false)
            if (statusMessage.isNotBlank()) receiptDataKeeper.response = ReceiptField.Response(statusMessage)
            if (statusMessage.isNotBlank()) {
                receiptDataKeeper.errorMessage = ReceiptField.Error_Message(statusMessage)
                // Only the error variant fills errorMessageI18n, and it fills it with the same raw
                // status text as errorMessage.
                receiptDataKeeper.errorMessageI18n = ReceiptField.Error_Message_I18n(statusMessage)
            }

            receiptDataKeeper.responseI18n = ReceiptField.Response_I18n(financialStatus.toString())

            val date: Date = try {
                // The request's own dateTime is parsed here instead of a terminal time, with the
                // same fallback to the current time on any exception.
                SimpleDateFormat("yyyyMMddHHmmss").parse(moToBaseRequest.dateTime)
            } catch (e: Exception) {
                Date()
            }

            val formattedDate = Util.formatDate(date, "yyyyMMddHHmmss")
            val validDate = TimeUtils.getValidDate(formattedDate)
            receiptDataKeeper.date = ReceiptField.Date(validDate)
            val validTime = TimeUtils.getValidTime(formattedDate)
            receiptDataKeeper.time = ReceiptField.Time(validTime)
            val validDatetime = TimeUtils.getValidDatetime(formattedDate)
            receiptDataKeeper.dateTime = ReceiptField.DateTime(validDatetime)

            // The subtype branches match createReceiptDataKeeper field for field, so a change to
            // one builder's amount or reference handling usually needs the same change in the
            // other.
            when (moToBaseRequest) {
                is MoToSaleRequest -> {
                    Logger.info("MoToReceiptHelper -> create ErrorReceiptData(Sale)")
                    receiptDataKeeper.currency = moToBaseRequest.currency?.let { currency -> ReceiptField.Currency(currency) }
                    receiptDataKeeper.amount = moToBaseRequest.amount?.let { amount ->
                        val currency = moToBaseRequest.currency?.let { Currency.parse(it) }
                            ?: Currency.Unknown
                        val formattedAmount = Util.formatAmountForTransactionResult(amount, currency)
                        ReceiptField.Amount(formattedAmount)
                    }
                    receiptDataKeeper.currencyWithAmount = ReceiptField.Currency_With_Amount("${moToBaseRequest.currency} ${moToBaseRequest.amount}")
                }

                is MoToRefundRequest -> {
                    Logger.info("MoToReceiptHelper -> create ErrorReceiptData(Refund)")
                    receiptDataKeeper.currency = moToBaseRequest.currency?.let { currency -> ReceiptField.Currency(currency) }
                    receiptDataKeeper.amount = moToBaseRequest.amount?.let { amount ->
                        val currency = moToBaseRequest.currency?.let { Currency.parse(it) }
                            ?: Currency.Unknown
                        val formattedAmount = Util.formatAmountForTransactionResult(amount, currency)
                        ReceiptField.Amount(formattedAmount)
                    }
                    receiptDataKeeper.currencyWithAmount = ReceiptField.Currency_With_Amount("${moToBaseRequest.currency} ${moToBaseRequest.amount}")
                    receiptDataKeeper.original_Reference = moToBaseRequest.originalGuid?.let { originalReference ->
                        ReceiptField.Original_Reference(originalReference)
                    }
                }

                is MoToReversalRequest -> {
                    Logger.info("MoToReceiptHelper -> create ErrorReceiptData(Reversal)")
                    receiptDataKeeper.original_Reference = moToBaseRequest.originalGuid?.let { originalReference ->
                        ReceiptField.Original_Reference(originalReference)
                    }
                }
            }

            receiptDataKeeper.mid = emvCommonData.merchantId?.let { merchantId -> ReceiptField.Mid(merchantId) }
            receiptDataKeeper.tid = emvCommonData.terminalId?.let { terminalId -> ReceiptField.Tid(terminalId) }
            receiptDataKeeper.entry = ReceiptField.Entry(PaymentScenario.formatEntryModeForReceipt(PaymentScenario.MOTO))
            receiptDataKeeper.cvm = ReceiptField.Cvm(I18nStrings.VERIFICATION_NOT_REQUIRED)
            // A null guid leaves the reference unset, and the receipt then has no transaction
            // reference at all.
            receiptDataKeeper.reference = guid?.let { reference -> ReceiptField.Reference(reference) }

            return receiptDataKeeper
        }

        /**
         * This returns true only for MOTO_SALE, MOTO_REFUND and MOTO_REVERSAL; every other
         * TransactionType returns false.
         */
        fun canPrintReceipt(transactionType: TransactionType): Boolean {
            return transactionType == TransactionType.MOTO_SALE ||
                    transactionType == TransactionType.MOTO_REFUND ||
                    transactionType == TransactionType.MOTO_REVERSAL
        }
    }
}
