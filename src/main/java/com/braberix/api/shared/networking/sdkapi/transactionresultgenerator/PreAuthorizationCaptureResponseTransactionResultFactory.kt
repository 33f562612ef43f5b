/*
 * Builds a PreAuthCaptureTransactionResult from a capture response. generateTransactionResult
 * first calls the inherited generateGenericTransactionResult, which calls generateInstance here to
 * construct the result and then fills the shared fields such as status, currency, card data and
 * timestamp. The method then sets the amounts and identifiers specific to a capture. Receipts are
 * built last, from the filled result, so any field change belongs before that step.
 */
package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.printing.ReceiptGenerator
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.PreAuthCaptureDomain
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.transactionresult.PreAuthCaptureTransactionResult

/**
 * A class that is able to generate a [PreAuthCaptureTransactionResult] from a [PreAuthCaptureDomain] object
 */
class PreAuthorizationCaptureResponseTransactionResultFactory(
    private val receiptGenerator: ReceiptGenerator
) :
    SdkApiTransactionResultFactory<PreAuthCaptureTransactionResult, PreAuthCaptureDomain>,
    GenericSdkApiTransactionResultFactory<PreAuthCaptureTransactionResult, PreAuthCaptureDomain>,
    TransactionResultTipAmountFormatter,
    TransactionResultTotalAmountFormatter {

    override fun generateTransactionResult(
        response: PreAuthCaptureDomain,
        type: TransactionType,
        transactionOrigin: TransactionOrigin
    ): PreAuthCaptureTransactionResult {
        val transactionResult = generateGenericTransactionResult(response, type, transactionOrigin)

        // The captured amount becomes the total, converted with the currency that the generic step
        // has already parsed.
        transactionResult.totalAmount = getTotalAmountValue(response.capturedAmount, transactionResult.currency)
        transactionResult.tipAmount = getTipAmountValue(response.tipAmount, transactionResult.currency)
        // A null capture GUID is copied here as it stands, while eFTTransactionID gets an empty
        // string in its place.
        transactionResult.transactionID = response.preAuthCaptureGuid
        transactionResult.originalEFTTransactionID = response.preAuthorizationGuid.orEmpty()
        transactionResult.eFTTransactionID = response.preAuthCaptureGuid.orEmpty()

        val receipts = receiptGenerator.generateReceipt(transactionResult)
        // Both receipts are stored as text through toString.
        transactionResult.merchantReceipt = receipts.merchantReceipt.toString()
        transactionResult.customerReceipt = receipts.customerReceipt.toString()

        return transactionResult
    }

    override fun generateInstance(response: PreAuthCaptureDomain): PreAuthCaptureTransactionResult{
        // The currency field is not set yet when this runs, so each amount parses
        // response.currency again.
        return PreAuthCaptureTransactionResult(
            response.preAuthCaptureGuid,
            getTotalAmountValue(response.capturedAmount, getParsedCurrency(response.currency)),
            getTotalAmountValue(response.holdAmount, getParsedCurrency(response.currency)),
            getTotalAmountValue(response.originalAmount, getParsedCurrency(response.currency))
        )
    }
}
