package com.braberix.api.shared.networking.microservices

import com.braberix.api.shared.Result
import com.braberix.api.shared.TransactionResult

/**
 * Retrieves the status of a transaction from the SDK API.
 */
interface GetTransactionStatus {

    /**
     * Request transaction status to SDK API using a transaction reference.
     *
     * @return the transaction result for the reference.
     */
    suspend fun getSingleTransactionStatus(
        reference: String
    ): TransactionResult

    /**
     * Poll the transaction status from SDK API using a unique message id and an original guid.
     *
     * @return: {@link Success<Result>} when the transaction status has been retrieved.
     * @return: {@link Error<{@link Exception}>} when the transaction status could not be retrieved.
     */
    suspend fun <T> getRetryAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid(
        originalGuid: String,
        uniqueMessageId: String,
        responseClass: Class<T>,
        retryDelay: Long
    ): Result<T>

    /**
     * Poll transaction status from SDK API using a unique message id and a transaction reference.
     *
     * @see getRetryAdvancedTransactionStatusByUniqueMessageIdAndOriginalGuid for more details.
     */
    suspend fun <T> getRetryAdvancedTransactionStatusByUniqueMessageIdAndTxnReference(
        transactionReference: String,
        uniqueMessageId: String,
        responseClass: Class<T>,
        retryDelay: Long
    ): Result<T>
}
