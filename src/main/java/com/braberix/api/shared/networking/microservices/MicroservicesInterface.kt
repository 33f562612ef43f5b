/*
 * Declares the status lookups as suspend GETs whose result or failure is wrapped in
 * NetworkResponse, with Unit as the error body type; when built by MicroServicesClientFactory,
 * each request is signed by MicroServiceInterceptor.
 */
package com.braberix.api.shared.networking.microservices

import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.networking.crapi.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface MicroservicesInterface {

    @GET("transactions/{reference}/status")
    suspend fun getTransactionResult(
        @Path("reference") reference: String
    ): NetworkResponse<TransactionResult, Unit>

    /**
     * Retrofit URL-encodes path values before putting them into the path, and the signature covers
     * the resulting URI.
     */
    @GET("transactions/original-guid/{guid}/unique-message-id/{uniqueMessageId}")
    suspend fun getAdvancedTransactionResultByUniqueMessageIdAndOriginalGuid(
        @Path("guid") guid: String,
        @Path("uniqueMessageId") uniqueMessageId: String
    ):  NetworkResponse<TransactionStatusResponse, Unit>

    @GET("transactions/transaction-reference/{transactionReference}/unique-message-id/{uniqueMessageId}")
    suspend fun getAdvancedTransactionResultByUniqueMessageIdAndTxnReference(
        @Path("transactionReference") transactionReference: String,
        @Path("uniqueMessageId") uniqueMessageId: String
    ): NetworkResponse<TransactionStatusResponse, Unit>

    /**
     * The leading slash makes this path resolve from the host root rather than under any path in
     * the base URL.
     */
    @GET("/transactions/original-guid/{guid}/{transaction_type}/{index}")
    suspend fun getCardTokenizationIRESFromOriginalGuid(
        @Path("guid") guid: String,
        @Path("transaction_type") transactionType: String,
        @Path("index") index: Int
    ): NetworkResponse<TransactionStatusResponse, Unit>
}
