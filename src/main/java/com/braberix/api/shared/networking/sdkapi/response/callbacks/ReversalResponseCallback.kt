/*
 * Specialises the generic SDK API financial callback for reversals, with a plain TransactionResult
 * as the result type. The transaction type defaults to reversal, and the original GUID is copied
 * from the reversal request. A reversal factory is used unless another one is passed in.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.ReversalDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.request.SdkApiReversalRequest
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.ReversalResponseTransactionResultFactory
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.SdkApiTransactionResultFactory

/**
 * Sets mandatory parameters for new [SdkApiFinancialCallback]
 */
internal class ReversalResponseCallback(
	request: SdkApiReversalRequest,
	status: GetTransactionStatus?,
	eventHandler: EventHandler,
	transactionResultFactory: SdkApiTransactionResultFactory<TransactionResult, ReversalDomain> =
		ReversalResponseTransactionResultFactory(),
	override val transactionType: TransactionType = TransactionType.REVERSAL,
	override val originalGuid: String = request.originalGuid
) :
	SdkApiFinancialCallback<TransactionResult, ReversalDomain>(
		status,
		transactionResultFactory,
		eventHandler
	)
{
	/**
	 * Exposed to the base class, which reads its transaction origin for every result.
	 */
	override val request: SdkApiReversalRequest = request
}
