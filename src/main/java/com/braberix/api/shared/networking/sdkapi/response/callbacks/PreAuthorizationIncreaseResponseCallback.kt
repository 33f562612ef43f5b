/*
 * Specialises the generic SDK API financial callback for pre-authorization increase. The
 * transaction type defaults to increase, and the original GUID is read from the request when the
 * object is built. By default, results come from an increase factory created without arguments,
 * and all response handling is inherited from the base class.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.PreAuthIncreaseDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationIncreaseRequest
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.PreAuthorizationIncreaseResponseTransactionResultFactory
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.SdkApiTransactionResultFactory
import com.braberix.api.shared.transactionresult.PreAuthIncreaseTransactionResult

/**
 * Sets mandatory parameters for new [SdkApiFinancialCallback]
 */
internal class PreAuthorizationIncreaseResponseCallback(
	request: PreAuthorizationIncreaseRequest,
	status: GetTransactionStatus?,
	eventHandler: EventHandler,
	transactionResultFactory: SdkApiTransactionResultFactory<PreAuthIncreaseTransactionResult, PreAuthIncreaseDomain> =
		PreAuthorizationIncreaseResponseTransactionResultFactory(),
	override val transactionType: TransactionType = TransactionType.PRE_AUTHORIZATION_INCREASE,
	override val originalGuid: String = request.originalGuid
) :
	SdkApiFinancialCallback<PreAuthIncreaseTransactionResult, PreAuthIncreaseDomain>(
		status,
		transactionResultFactory,
		eventHandler
	)
{
	/**
	 * Stored as the base class's abstract request, from which onSuccess and onError take the
	 * transaction origin.
	 */
	override val request: PreAuthorizationIncreaseRequest = request
}
