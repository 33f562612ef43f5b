/*
 * Turns the server reply to an SDK API financial request into a transaction result for the event
 * handler. On success, the injected factory builds a typed result from the response body, the
 * subclass's transaction type and the request's origin, and endOfTransaction receives it. Only
 * after that are pending configuration, software or firmware updates passed on. On error, a failed
 * result carrying the message, original GUID and origin goes the same way. Subclasses supply
 * request, transactionType and originalGuid.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.listeners.ServerResponseListener
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain
import com.braberix.api.shared.exceptions.NetworkNotAvailableException
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.request.SdkApiRequest
import com.braberix.api.shared.networking.sdkapi.transactionresultgenerator.SdkApiTransactionResultFactory
import com.braberix.api.shared.options.TransactionOrigin

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Generic [ServerResponseListener] for SDKAPI financial transactions
 */
internal abstract class SdkApiFinancialCallback<T : TransactionResult, B : SdkApiBaseDomain>(
	private val getTransactionStatus: GetTransactionStatus?,
	private val transactionResultFactory: SdkApiTransactionResultFactory<T, B>,
	private val eventHandler: EventHandler)
	: ServerResponseListener<B>
{
	internal var scope: CoroutineScope
	private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()

	companion object
	{
		const val UNIQUE_MESSAGE_ID_HEADER = "x-unique-message-id"
	}

	init
	{
		// SupervisorJob stops one failed child from cancelling the rest, and uncaught failures
		// reach the shared exception handler.
		scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
	}

	override fun onSuccess(response: ServerResponse.Success<B>)
	{
		val result: T = transactionResultFactory.generateTransactionResult(
			response.body, transactionType, request.transactionOrigin)
		eventHandler.endOfTransaction(result, Device())

		// Update checks run after the result is delivered, so on success the handler sees
		// endOfTransaction first.
		if (response.body.isUpdatePending())
		{
			handleUpdateScenarios(response.body)
		}
	}

	override fun onError(response: ServerResponse.Error<B>)
	{
		if(response.error is NetworkNotAvailableException)
		{
			// A missing network is reported by the enum name of the i18n key, not by the
			// exception's own message.
			error(I18nStrings.TRANSACTION_STATUS_SERVICE_NOT_AVAILABLE.name, response.originalGuid, request.transactionOrigin)
		}
		else
		{
			error(response.error.message, response.originalGuid, request.transactionOrigin)
		}
	}

	fun error(errorMessage: String?, originalGuid: String, transactionOrigin: TransactionOrigin)
	{
		// A null message still yields text, for example "Transaction failed, error: null".
		val result = TransactionResultFactory
			.failedTransactionResultWithErrorMessage("Transaction failed, error: $errorMessage")
		result.originalEFTTransactionID = originalGuid
		result.transactionOrigin = transactionOrigin
		eventHandler.endOfTransaction(result, Device())
	}

	fun handleUpdateScenarios(domain: SdkApiBaseDomain?)
	{
		domain?.apply {
			if (configUpdateRequired)
			{
				eventHandler.configUpdateRequired()
			}
			// Null or blank URLs are skipped, so one domain can cause zero to three handler calls.
			softwareUpdateUrl.takeIf { !it.isNullOrBlank() }?.let { eventHandler.softwareUpdateRequired(it) }
			firmwareUpdateUrl.takeIf { !it.isNullOrBlank() }?.let { eventHandler.firmwareUpdateRequired(it) }
		}
	}

	abstract val originalGuid: String

	abstract val request: SdkApiRequest

	abstract val transactionType: TransactionType
}
