/*
 * Fetches transaction status from a microservices layer, either once as a plain result or by
 * polling for an "advanced" status whose XML body is converted into a caller-chosen model class.
 * The public retry methods wrap a fetch by transaction reference or by original GUID in one shared
 * polling loop. Each fetch goes through a converter that turns the network response into a Result
 * whose exception type tells the loop whether to stop or keep polling. Polling reads the clock
 * through getCurrentTime and waits RETRY_DELAY between attempts.
 */
package com.braberix.api.shared.networking.microservices

import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.networking.HttpStatusCode
import com.braberix.api.shared.networking.crapi.NetworkResponse
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class GetTransactionStatusImpl(private val microServicesLayer: MicroservicesInterface): GetTransactionStatus {

    /**
     * A non-success response makes the request return null, which is replaced by the factory's
     * "status not available" result, so callers never receive null.
     */
    override suspend fun getSingleTransactionStatus(transactionReference: String): TransactionResult {
        return getTransactionStatusRequest(transactionReference)
            ?: TransactionResultFactory.transactionStatusNotAvailable()
    }

    override suspend fun <T> getRetryAdvancedTransactionStatusByUniqueMessageIdAndTxnReference(
        transactionReference: String,
        uniqueMessageId: String,
        tClass: Class<T>,
        timeoutSeconds: Long
    ): Result<T> {
        return getRetryAdvancedTransactionStatus(timeoutSeconds) {
            getAdvancedTransactionStatusByUniqueMessageIdAndTxnReference(
                transactionReference,
                uniqueMessageId,
                tClass
            )
        }
    }

    override suspend fun <T> getRetryAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid(
        originalGuid: String,
        uniqueMessageId: String,
        tClass: Class<T>,
        timeoutSeconds: Long
    ): Result<T> {
        return getRetryAdvancedTransactionStatus(timeoutSeconds) {
            getAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid(
                originalGuid,
                uniqueMessageId,
                tClass
            )
        }
    }

    /**
     * Polls until success, a parse failure, or a not-found result after the shorter not-found
     * deadline. For example, with timeoutSeconds 10, attempts run at about 0, 2, 4, 6 and 8
     * seconds. A not-found at 0 or 2 seconds is retried, but one at 4 seconds or later is returned
     * at once. In-progress and network errors keep polling until 10 seconds.
     */
    private suspend fun <T> getRetryAdvancedTransactionStatus(
        timeoutSeconds: Long,
        notFoundTimeoutSeconds: Long = NOT_FOUND_TRANSACTION_TIMEOUT_SECONDS,
        function: suspend () -> Result<T>
    ): Result<T> {
        val startTime = getCurrentTime()
        val timeoutAt = startTime + TimeUnit.SECONDS.toMillis(timeoutSeconds)
        val notFoundTimeoutAt = startTime + TimeUnit.SECONDS.toMillis(notFoundTimeoutSeconds)

        Logger.info("Started getting retry advanced transaction status")
        var lastResult: Result<T>? = null
        var currentTime = getCurrentTime()
        // If timeoutSeconds is zero or negative, function never runs, lastResult stays null, and
        // the generic IOException below is returned.
        while (currentTime < timeoutAt) {
            val result = function()
            lastResult = result

            if (result is Result.Success) {
                Logger.info("Successfully got transaction status")
                return result
            } else if (result is Result.Error && result.exception is XMLParseException) {
                Logger.info("Error parsing transaction status response")
                return result
            } else if (result is Result.Error && result.exception is TransactionNotFoundException) {
                // currentTime was read before this attempt started, so the not-found deadline is
                // checked against the attempt's start time, not its end.
                if (currentTime >= notFoundTimeoutAt) {
                    Logger.info("Transaction not found and Viscus timeout reached")
                    return result
                }
            }
            Logger.info("Error getting transaction status. Retrying...")
            Logger.info("CurrentTime: $currentTime - Timeout: $timeoutAt")

            delay(RETRY_DELAY)

            // The clock is read again only after the delay. Slow attempts therefore push the real
            // finishing time past timeoutAt.
            currentTime = getCurrentTime()
        }
        // Once time runs out, a final not-found result keeps its specific exception. In-progress
        // and network errors are reported as a generic IOException.
        return if (lastResult is Result.Error && lastResult.exception is TransactionNotFoundException) {
            lastResult
        } else {
            Logger.error("Error getting advanced transaction status")
            Result.Error(IOException("Error getting advanced transaction status"))
        }
    }

    internal suspend fun <T> getAdvancedTransactionStatusByUniqueMessageIdAndTxnReference(
        transactionReference: String,
        uniqueMessageId: String,
        tClass: Class<T>
    ): Result<T> {
        return getAdvancedTransactionStatus(tClass) {
            microServicesLayer.getAdvancedTransactionResultByUniqueMessageIdAndTxnReference(
                transactionReference,
                uniqueMessageId
            )
        }
    }

    internal suspend fun <T> getAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid(
        originalGuid: String,
        uniqueMessageId: String,
        tClass: Class<T>
    ): Result<T> {
        return getAdvancedTransactionStatus(tClass) {
            microServicesLayer.getAdvancedTransactionResultByUniqueMessageIdAndOriginalGuid(
                originalGuid,
                uniqueMessageId
            )
        }
    }

    /**
     * Maps each response to a Result. A success still marked IN_PROGRESS becomes
     * InProgressTransactionException and is retried. A body that fails conversion becomes
     * XMLParseException, which ends retries. An HTTP 404 API error becomes
     * TransactionNotFoundException. Anything else becomes IOException, which is retried.
     */
    private suspend fun <T> getAdvancedTransactionStatus(
        tClass: Class<T>,
        function: suspend () -> NetworkResponse<TransactionStatusResponse, Unit>
    ): Result<T> {
        val response = function()
        return if (response is NetworkResponse.Success) {
            if (response.body.transactionStatus == TransactionStatus.IN_PROGRESS) {
                Result.Error(InProgressTransactionException())
            } else {
                val modelObj = ConverterUtil.getModelObjFromXml(response.body.transactionResponse, tClass)
                if (modelObj != null) {
                    Result.Success(modelObj)
                } else {
                    val message = "Error parsing advanced transaction status $response to model $tClass"
                    Logger.error(message)
                    Result.Error(XMLParseException(message))
                }
            }
        } else if (response is NetworkResponse.ApiError && response.code == HttpStatusCode.NotFound.code) {
            val message = "Error getting advanced transaction status (transaction not found): $response"
            Logger.error(message)
            Result.Error(TransactionNotFoundException(message))
        } else {
            val message = "Error getting advanced transaction status: $response"
            Logger.error(message)
            Result.Error(IOException(message))
        }
    }

    /**
     * This is the only clock the retry loop reads, both for its deadlines and for each loop check.
     */
    internal fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    internal suspend fun getTransactionStatusRequest(transactionReference: String): TransactionResult? {
        val response = microServicesLayer.getTransactionResult(transactionReference)
        return if (response is NetworkResponse.Success) {
            response.body
        } else {
            Logger.error("Error getting transaction status: $response, transactionReference = $transactionReference")
            null
        }
    }

    companion object {
        /**
         * NOT_FOUND_TRANSACTION_TIMEOUT_SECONDS is the grace period, in seconds, during which
         * not-found responses are still retried. RETRY_DELAY is in milliseconds, because it is
         * passed straight to delay.
         */
        const val NOT_FOUND_TRANSACTION_TIMEOUT_SECONDS: Long = 4
        const val RETRY_DELAY: Long = 2000
    }
}
