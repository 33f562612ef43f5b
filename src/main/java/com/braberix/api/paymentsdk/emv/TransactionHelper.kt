/*
 * Reads and updates the shared transaction data held by InstancesManager to steer the EMV payment
 * flow. The predicates classify the current transaction as tokenize, card PAN, tokenized reversal,
 * partial approval or SCA-related, and decide whether the total amount must be reset.
 * processContactlessTransactionAPI is the entry point after a contactless read. It first stores
 * the card details, entry mode and payment scenario in the transaction data, and only then starts
 * the matching EmvBridge call.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.enums.ActionCode
import com.braberix.api.paymentsdk.enums.ResponseCode
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.BraberixTag
import com.braberix.api.paymentsdk.tlv.BraberixTlvParser
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.enums.CardDataInputMode
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.operations.Operations
import com.braberix.api.shared.operations.TokenizedOperation

import kotlin.jvm.JvmStatic

object TransactionHelper {

    /**
     * True for TOKENIZE_CARD or CARD_PAN, and also for the chip tokenized-operation case that
     * isChipTokenizedNoPreEnteredOperationTransaction detects.
     */
    @JvmStatic
    fun isTokenizeOrCardPanTransaction(): Boolean {
        return (InstancesManager.getTransactionData().currentTransactionType == TransactionType.TOKENIZE_CARD
                || InstancesManager.getTransactionData().currentTransactionType == TransactionType.CARD_PAN
                || isChipTokenizedNoPreEnteredOperationTransaction()
                )
    }

    /**
     * Checks only the two transaction types, so a TOKENIZED_OPERATION transaction gives true here
     * even when isTokenizeOrCardPanTransaction also returns true for it.
     */
    @JvmStatic
    fun isNotTokenizeNorCardPanTransaction(): Boolean {
        return InstancesManager.getTransactionData().currentTransactionType != TransactionType.TOKENIZE_CARD
                && InstancesManager.getTransactionData().currentTransactionType != TransactionType.CARD_PAN
    }

    /**
     * All four conditions must hold: the type is TOKENIZED_OPERATION, the current operation is a
     * TokenizedOperation whose secondOperation is null or has a null type, the card token is null
     * or blank, and the entry type is ICC. Any other kind of operation makes the let result null,
     * which is not equal to true.
     */
    @JvmStatic
    internal fun isChipTokenizedNoPreEnteredOperationTransaction(): Boolean {
        return InstancesManager.getTransactionData().currentTransactionType ==
                TransactionType.TOKENIZED_OPERATION
                && (InstancesManager.getTransactionData().currentOperation as? TokenizedOperation)?.let { it.secondOperation()?.type == null } == true
                && InstancesManager.getTransactionData().cardToken.isNullOrBlank()
                && InstancesManager.getTransactionData().cardEntryType == CardEntryType.ICC
    }

    /**
     * True only for a TOKENIZED_OPERATION whose second operation type is saleReversal or
     * refundReversal; a missing operation or second operation gives false.
     */
    @JvmStatic
    fun isTokenizedReversalTransaction(): Boolean {
        return InstancesManager.getTransactionData().currentTransactionType == TransactionType.TOKENIZED_OPERATION
                && ((InstancesManager.getTransactionData().currentOperation as? TokenizedOperation)?.secondOperation()?.type == Operations.saleReversal
                || (InstancesManager.getTransactionData().currentOperation as? TokenizedOperation)?.secondOperation()?.type == Operations.refundReversal
                )
    }

    /**
     * A blank code is rejected before the comparison, so it never counts as partially approved.
     */
    @JvmStatic
    fun isPartiallyApproved(actionCode : String) : Boolean {
        return Util.isNotBlank(actionCode) && actionCode == ActionCode.PARTIALLY_APPROVED.code
    }

    fun isApprovedTransaction(financialStatus: FinancialStatus): Boolean {
        return financialStatus == FinancialStatus.AUTHORISED
    }

    /**
     * A reset is needed only for a non-authorised result that is neither a partial approval nor on
     * an AMEX card. The exception is when the config sets totalAmountReset to exactly false while
     * an Interac card is present. Example: a non-authorised non-AMEX sale with totalAmountReset
     * true gives true, and the same sale on an Interac card with totalAmountReset false gives
     * false. A null totalAmountReset never triggers the exception, and missing card details or a
     * missing AID count as not AMEX.
     */
    fun isTotalAmountResetRequired(financialStatus: FinancialStatus): Boolean {
        val isTotalAmountResetRequiredOnRejectedTransaction =
            Persistence.getGeneralConfig().totalAmountReset == false && InstancesManager.getTransactionData()
                .isInteracCardPresent
        return (!isApprovedTransaction(financialStatus) && !InstancesManager.getTransactionData()
            .partialApprovalFlag) && InstancesManager.getTransactionData().cardDetails?.aid?.isAMEXCard() != true && !isTotalAmountResetRequiredOnRejectedTransaction
    }

    /**
     * Matches only the activity-count-limit and contact-issuer action codes; a blank code gives
     * false.
     */
    @JvmStatic
    fun isSCARelatedTransaction(actionCode: String): Boolean {
        return Util.isNotBlank(actionCode) && (actionCode == ActionCode.ACTIVITY_COUNT_LIMIT_EXCEEDED.code || actionCode == ActionCode.CARDHOLDER_TO_CONTACT_ISSUER.code)
    }

    /**
     * A restart status is needed only when neither flashSeePhoneEvent nor telpoSeePhoneEvent is
     * set.
     */
    @JvmStatic
    fun isRestartTransactionStatusRequired(): Boolean {
        return !InstancesManager.getTransactionData().flashSeePhoneEvent && !InstancesManager.getTransactionData().telpoSeePhoneEvent
    }

    @JvmStatic
    fun isFallbackToContactRequiredForAMEX(emvResponseData: String): Boolean {
        return matchResponseCodeFromEmvServerDataForAMEX(emvResponseData, ResponseCode.FALLBACK_TO_CONTACT_AMEX)
    }

    /**
     * Decodes the hex EMV server data as TLV, takes tag 91 (issuer authentication data) and checks
     * that it ends with the given response code, but only on an AMEX card. Blank input returns
     * false without parsing. Any exception while decoding, parsing or reading the tag is logged
     * and also gives false.
     */
    @JvmStatic
    fun matchResponseCodeFromEmvServerDataForAMEX(emvResponseData: String, responseCode: ResponseCode): Boolean {
        try {
            if (Util.isNotBlank(emvResponseData)) {
                val tlvs = BraberixTlvParser().parse(HexUtil.decodeHex(emvResponseData))
                val issuerAuthData = SafeParserUtil.parseToString(tlvs.find(BraberixTag(HexUtil.decodeHex("91"))).bytesValue)
                Logger.info("issuerAuthData : $issuerAuthData")
                return InstancesManager.getTransactionData().cardDetails?.aid?.isAMEXCard() == true && issuerAuthData.endsWith(responseCode.code)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }

    /**
     * Shows the try-another-card text while tryAnotherCardEvent is set, and the insert-card text
     * otherwise.
     */
    @JvmStatic
    fun waitingCardStatusMessage(): I18nStrings {
        return if (InstancesManager.getTransactionData().tryAnotherCardEvent) {
            I18nStrings.TXT_TRY_ANOTHER_CARD
        } else {
            I18nStrings.TXT_INSERT_CARD
        }
    }

    /**
     * Each card pull-out increments ctlsTxnCount and retries while the count is below the
     * configured maximum. Example with a maximum of 2: count 0 becomes 1 and retries, count 1
     * becomes 2 and retries, and at count 2 the dynamic fallback check runs instead.
     */
    @JvmStatic
    fun handleCardPullOutContactlessTransaction() {
        val emvBridge = InstancesManager.getEmvBridge()
        if (InstancesManager.getTransactionData().ctlsTxnCount < Persistence.getMaxTriesForContactless().toInt()) {
            InstancesManager.getTransactionData().ctlsTxnCount += 1
            InstancesManager.getTransactionData().ctlsTxnCount
            emvBridge.waitForCardRemoval()
            emvBridge.retryTransaction()
        } else {
            checkForDynamicFallback(emvBridge)
        }
    }

    /**
     * When contactless-to-contact fallback after retries is supported, the bridge switches to chip
     * and magstripe. Otherwise the transaction finishes with READ_CARD_ERROR, and nothing is
     * reported if there is no current operation.
     */
    private fun checkForDynamicFallback(emvBridge: EmvBridge) {
        if (Persistence.isContactlessToContactFallbackAfterRetrySupported()) {
            emvBridge.fallbackToChipAndMagTxn()
        } else {
            val operation =
                InstancesManager.getTransactionData().currentOperation
            operation?.let {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.getTransactionData().generateTransactionResult(),
                        MessageType.READ_CARD_ERROR,
                        it,
                        InstancesManager.getTransactionData().currentTransactionType
                    )
                )
            }
        }
    }

    /**
     * SALE and SALE_AND_TOKENIZE_CARD share the sale path, and a null or unlisted type finishes at
     * once with FEATURE_NOT_SUPPORTED. issuerCountryCode is used only by the sale, refund and
     * pre-authorization paths.
     */
    @JvmStatic
    fun processContactlessTransactionAPI(type: TransactionType?, cardDetails: CardDetails, isMagStripeTransaction: Boolean, issuerCountryCode: CountryCode = CountryCode.Unknown) {
        when (type) {
            TransactionType.SALE, TransactionType.SALE_AND_TOKENIZE_CARD -> processCtlsTxnForSale(cardDetails, issuerCountryCode, isMagStripeTransaction)
            TransactionType.REFUND -> processCtlsTxnForRefund(cardDetails, issuerCountryCode, isMagStripeTransaction)
            TransactionType.TOKENIZE_CARD -> processCtlsTxnForTokenize(isMagStripeTransaction, cardDetails)
            TransactionType.TOKENIZED_OPERATION -> processCtlsTxnForTokenizedOperation(isMagStripeTransaction, cardDetails)
            TransactionType.CARD_PAN -> processCtlsTxnForCardPan(isMagStripeTransaction, cardDetails)
            TransactionType.PRE_AUTHORIZATION -> processCtlsTxnForPreAuthorization(cardDetails, issuerCountryCode, isMagStripeTransaction)
            else -> {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.getTransactionData().generateTransactionResult(),
                        MessageType.FEATURE_NOT_SUPPORTED,
                        InstancesManager.getTransactionData().currentOperation,
                        InstancesManager.getTransactionData().currentTransactionType
                    )
                )
            }
        }
    }

    /**
     * Shared setup for sale, refund and pre-authorization that stores the issuer country and card
     * details, then sets the entry mode and payment scenario for magstripe or chip contactless.
     */
    private fun processCtlsTxnFinancial(cardDetails: CardDetails, issuerCountryCode: CountryCode, isMagStripeTransaction: Boolean) {
        InstancesManager.getTransactionData().issuerCountryCode = issuerCountryCode
        InstancesManager.getTransactionData().cardDetails = cardDetails
        if (isMagStripeTransaction) {
            InstancesManager.getTransactionData().cardDataInputMode = CardDataInputMode.MAGSTRIPE_CONTACTLESS
            InstancesManager.getTransactionData().payment_scenario = PaymentScenario.MAGSTRIPECONTACTLESS
            // payment_code is set to C only on the magstripe path, so the chip path leaves any
            // earlier value in place.
            InstancesManager.getTransactionData().payment_code = "C"
        } else {
            InstancesManager.getTransactionData().cardDataInputMode = CardDataInputMode.CHIP_CONTACTLESS
            InstancesManager.getTransactionData().payment_scenario = PaymentScenario.CHIPCONTACTLESS
        }
    }

    /**
     * The setup runs first, so the transaction data is filled in before the bridge is called.
     * Magstripe goes to paymentCall and chip goes to saleEmvCall.
     */
    private fun processCtlsTxnForSale(cardDetails: CardDetails, issuerCountryCode: CountryCode, isMagStripeTransaction: Boolean) {
        val emvBridge = InstancesManager.getEmvBridge()
        processCtlsTxnFinancial(cardDetails, issuerCountryCode, isMagStripeTransaction)
        if (isMagStripeTransaction) {
            emvBridge.paymentCall()
        } else {
            emvBridge.saleEmvCall()
        }
    }

    /**
     * Unlike the sale path, pre-authorization and refund make the same bridge call for both
     * magstripe and chip.
     */
    private fun processCtlsTxnForPreAuthorization(cardDetails: CardDetails, issuerCountryCode: CountryCode, isMagStripeTransaction: Boolean) {
        val emvBridge = InstancesManager.getEmvBridge()
        processCtlsTxnFinancial(cardDetails, issuerCountryCode, isMagStripeTransaction)
        emvBridge.preAuthorization()
    }

    private fun processCtlsTxnForRefund(cardDetails: CardDetails, issuerCountryCode: CountryCode, isMagStripeTransaction: Boolean) {
        val emvBridge = InstancesManager.getEmvBridge()
        processCtlsTxnFinancial(cardDetails, issuerCountryCode, isMagStripeTransaction)
        emvBridge.refundCall()
    }

    /**
     * The tokenize and tokenized-operation paths set payment_code to C for both entry modes after
     * the common setup, but the card PAN path does not set it.
     */
    private fun processCtlsTxnForTokenize(isMagStripeTransaction: Boolean, cardDetails: CardDetails) {
        val emvBridge = InstancesManager.getEmvBridge()
        processForCtlsTokenizeAndCardPan(isMagStripeTransaction, cardDetails)
        InstancesManager.getTransactionData().payment_code = "C"
        emvBridge.tokenizeCard()
    }

    private fun processCtlsTxnForTokenizedOperation(isMagStripeTransaction: Boolean, cardDetails: CardDetails) {
        val emvBridge = InstancesManager.getEmvBridge()
        processForCtlsTokenizeAndCardPan(isMagStripeTransaction, cardDetails)
        InstancesManager.getTransactionData().payment_code = "C"
        emvBridge.tokenizedOperation()
    }

    private fun processCtlsTxnForCardPan(isMagStripeTransaction: Boolean, cardDetails: CardDetails) {
        processForCtlsTokenizeAndCardPan(isMagStripeTransaction, cardDetails)
        InstancesManager.getEmvBridge().cardPan()
    }

    /**
     * Unlike processCtlsTxnFinancial, this stores only the card details, scenario and entry mode,
     * and leaves the issuer country and payment_code untouched.
     */
    private fun processForCtlsTokenizeAndCardPan(isMagStripeTransaction: Boolean, cardDetails: CardDetails) {
        InstancesManager.getTransactionData().cardDetails = cardDetails
        if (isMagStripeTransaction) {
            InstancesManager.getTransactionData().payment_scenario = PaymentScenario.MAGSTRIPECONTACTLESS
            InstancesManager.getTransactionData().cardDataInputMode = CardDataInputMode.MAGSTRIPE_CONTACTLESS
        } else {
            InstancesManager.getTransactionData().payment_scenario = PaymentScenario.CHIPCONTACTLESS
            InstancesManager.getTransactionData().cardDataInputMode = CardDataInputMode.CHIP_CONTACTLESS
        }
    }
}
