/*
 * Shared Retrofit callback for SDK API financial calls that turns an HTTP outcome into a
 * ServerResponse for a ServerResponseListener. A successful reply with a body is mapped by the
 * subclass's toSuccessResponse. Otherwise, if both an original GUID and a unique message ID are
 * available, the outcome is resolved by querying GetTransactionStatus on a background coroutine.
 * If they are not, an error is reported at once. All errors pass through toErrorResponse, which
 * keeps CannotGenerateUniqueMessageId and wraps every other error.
 */
package com.braberix.api.shared.networking.sdkapi.response.retrofit

import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Result
import com.braberix.api.shared.Util
import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.listeners.ServerResponseListener
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain
import com.braberix.api.shared.exceptions.CipheringException
import com.braberix.api.shared.exceptions.NetworkNotAvailableException
import com.braberix.api.shared.exceptions.SerializationException
import com.braberix.api.shared.exceptions.UnknownException
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatusInitializationException
import com.braberix.api.shared.networking.sdkapi.response.SdkApiFinancialResponse
import com.braberix.api.shared.networking.uniquemessageid.CannotGenerateUniqueMessageId
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitResponseListener<T : SdkApiFinancialResponse, B : SdkApiBaseDomain>(
    private val transactionOrigin: TransactionOrigin,
    private val serverResponseListener: ServerResponseListener<B>,
    private val originalGuid: String,
    private val uniqueMessageIdRetriever: UniqueMessageIdRetriever,
    private val getTransactionStatus: GetTransactionStatus?
) : Callback<T> {
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * Uses the IO dispatcher for the status lookup. SupervisorJob keeps one failed launch from
     * cancelling later ones, and uncaught exceptions go to the ExceptionHandlerFactory handler. It
     * is an internal var, so code in the module can replace the scope.
     */
    internal var scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * Only its runtime class is used, through getResponseTypeClass.
     */
    protected abstract fun getResponseType(): T

    abstract fun toSuccessResponse(
        body: T,
        transactionOrigin: TransactionOrigin
    ): ServerResponse.Success<B>

    override fun onResponse(call: Call<T>, response: Response<T>) = response.body().let { body ->
        if (response.isSuccessful && body != null) {
            serverResponseListener.onSuccess(toSuccessResponse(body, transactionOrigin))
        } else {
            val uniqueMessageId = getUniqueMessageId()
            val tClass = getResponseTypeClass()

            // Both IDs must be non-blank for the lookup. An error while retrieving the ID gives
            // null, which leads to the immediate error branch.
            if (originalGuid.isNotBlank() && uniqueMessageId != null && uniqueMessageId.isNotBlank()) {
                checkTransactionStatusService(
                    originalGuid = originalGuid,
                    uniqueMessageId = uniqueMessageId,
                    tClass = tClass,
                    coroutineScope = scope
                )
            } else {
                // There is no cause here, so the error is an UnknownException with a null message.
                // The unique message ID is retrieved again and may be null.
                serverResponseListener
                    .onError(
                        toErrorResponse(
                            error = UnknownException(null),
                            transactionOrigin = transactionOrigin,
                            uniqueMessageId = getUniqueMessageId(),
                            originalGuid = originalGuid
                        )
                    )
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val uniqueMessageId = getUniqueMessageId()
        val tClass = getResponseTypeClass()

        // Unlike onResponse, a transport failure must also pass shouldCheckTransactionStatus, so
        // local failures are reported at once instead of being looked up.
        if (originalGuid.isNotBlank() && uniqueMessageId != null && uniqueMessageId.isNotBlank() &&
            shouldCheckTransactionStatus(t)
        ) {
            checkTransactionStatusService(
                originalGuid = originalGuid,
                uniqueMessageId = uniqueMessageId,
                tClass = tClass,
                coroutineScope = scope
            )
        } else {
            serverResponseListener
                .onError(
                    toErrorResponse(
                        error = t,
                        transactionOrigin = transactionOrigin,
                        uniqueMessageId = getUniqueMessageId(),
                        originalGuid = originalGuid
                    )
                )
        }
    }

    /**
     * The runtime class of a throwaway instance, passed to the lookup as responseClass.
     */
    internal fun getResponseTypeClass(): Class<out T> = getResponseType().javaClass

    internal fun checkTransactionStatusService(
        originalGuid: String,
        uniqueMessageId: String,
        tClass: Class<out T>,
        coroutineScope: CoroutineScope
    ) {
        // The caller does not wait for this. The listener is called on an IO dispatcher thread
        // once the lookup finishes.
        coroutineScope.launch {
            val response =
                checkTransactionStatusService(originalGuid, uniqueMessageId, tClass)
            when (response) {
                is ServerResponse.Success<B> -> serverResponseListener.onSuccess(response)
                is ServerResponse.Error -> serverResponseListener.onError(response)
            }
        }
    }

    internal suspend fun checkTransactionStatusService(
        originalGuid: String,
        uniqueMessageId: String,
        tClass: Class<out T>
    ): ServerResponse<B> {
        // Without a network connection, the lookup is skipped and a NetworkNotAvailableException
        // is reported, which toErrorResponse turns into an UnknownException keeping its message.
        return if (Util.isNetworkAvailable()) {
            // A null getTransactionStatus becomes a Result.Error carrying
            // GetTransactionStatusInitializationException, so the when below always has a Result
            // to match.
            when (val result = getTransactionStatus?.let {
                // retryDelay comes from HostDefaults.MAXIMUM_TRANSACTION_TIME_SECONDS, converted
                // to Long.
                it.getRetryAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid(
                    originalGuid = originalGuid,
                    uniqueMessageId = uniqueMessageId,
                    responseClass = tClass,
                    retryDelay = HostDefaults.MAXIMUM_TRANSACTION_TIME_SECONDS.toLong()
                )
            } ?: Result.Error(GetTransactionStatusInitializationException("Error initializing GetTransactionStatus"))) {
                is Result.Success -> toSuccessResponse(result.data, transactionOrigin)
                is Result.Error -> toErrorResponse(
                    error = result.exception,
                    transactionOrigin = transactionOrigin,
                    uniqueMessageId = uniqueMessageId,
                    originalGuid = originalGuid
                )
            }
        } else {
            toErrorResponse(
                error = NetworkNotAvailableException(),
                transactionOrigin = transactionOrigin,
                uniqueMessageId = uniqueMessageId,
                originalGuid = originalGuid
            )
        }
    }

    /**
     * Returns true only when the failure is none of the four local kinds below: serialization,
     * ciphering, unique ID generation or missing network.
     */
    private fun shouldCheckTransactionStatus(e: Throwable): Boolean {
        return !isSerializationException(e) &&
                !isCipheringException(e) &&
                !isCannotGenerateUniqueMessageIdException(e) &&
                !isNetworkNotAvailableException(e)
    }

    private fun isSerializationException(e: Throwable): Boolean {
        return e is SerializationException
    }

    private fun isCipheringException(e: Throwable): Boolean {
        return e is CipheringException
    }

    private fun isCannotGenerateUniqueMessageIdException(e: Throwable): Boolean {
        return e is CannotGenerateUniqueMessageId
    }

    private fun isNetworkNotAvailableException(e: Throwable): Boolean {
        return e is NetworkNotAvailableException
    }

    /**
     * Maps the retriever's Result to a nullable ID and drops the error's exception.
     */
    internal fun getUniqueMessageId(): String? = when (
        val result = uniqueMessageIdRetriever.retrieveUniqueMessageId()
    ) {
        is Result.Success -> result.data
        is Result.Error -> null
    }

    /**
     * This method's own type parameter B is inferred at each call site. Every error except
     * CannotGenerateUniqueMessageId is replaced by an UnknownException that keeps only the
     * message, so the original type and stack trace are not passed on. For example, an exception
     * with the message "timeout" arrives as UnknownException("timeout").
     */
    internal fun <B : SdkApiBaseDomain> toErrorResponse(
        error: Throwable,
        transactionOrigin: TransactionOrigin,
        uniqueMessageId: String?,
        originalGuid: String
    ): ServerResponse.Error<B> =
        ServerResponse.Error(
            error = if (error !is CannotGenerateUniqueMessageId) {
                UnknownException(error.message)
            } else {
                error
            },
            transactionOrigin = transactionOrigin,
            uniqueMessageId = uniqueMessageId,
            originalGuid = originalGuid
        )

    /**
     * Only a CardInvolvedWithAmountAndCurrencyRequest supplies a reference. A null reference or
     * any other request type yields an empty string.
     */
    internal fun getTransactionReference(request: BaseRequest): String =
        if (request is CardInvolvedWithAmountAndCurrencyRequest) request.transactionReference
            ?: ""
        else ""
}
