/*
 * Specialises the generic SDK API financial callback for pre-authorization capture. The
 * transaction type defaults to capture, and the original GUID is taken from the request when the
 * object is built. By default, results come from a capture factory that receives the receipt
 * generator. Success, error and update handling come unchanged from the base class.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.printing.ReceiptGenerator
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.PreAuthCaptureDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationCaptureRequest
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.PreAuthorizationCaptureResponseTransactionResultFactory
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.SdkApiTransactionResultFactory
import com.braberix.api.shared.transactionresult.PreAuthCaptureTransactionResult

/**
 * Sets mandatory parameters for new SdkApiFinancialCallback
 */
internal class PreAuthorizationCaptureResponseCallback(
	request: PreAuthorizationCaptureRequest,
	status: GetTransactionStatus?,
	eventHandler: EventHandler,
	receiptGenerator: ReceiptGenerator,
	transactionResultFactory: SdkApiTransactionResultFactory<PreAuthCaptureTransactionResult, PreAuthCaptureDomain> =
		PreAuthorizationCaptureResponseTransactionResultFactory(receiptGenerator),
	override val transactionType: TransactionType = TransactionType.PRE_AUTHORIZATION_CAPTURE,
	override val originalGuid: String = request.originalGuid
) :
	SdkApiFinancialCallback<PreAuthCaptureTransactionResult, PreAuthCaptureDomain>(
		status,
		transactionResultFactory,
		eventHandler
	)
{
	/**
	 * The base class reads this request's transaction origin when it builds both success and
	 * failure results.
	 */
	override val request: PreAuthorizationCaptureRequest = request
}
