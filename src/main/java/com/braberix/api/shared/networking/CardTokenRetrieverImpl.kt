/*
 * Looks up the tokenization result stored for an earlier transaction, identified by its GUID, and
 * extracts the card token from it. One call to the microservices interface returns a network
 * response. Only a successful response whose status is PROCESSED and which carries a transaction
 * response is parsed from XML into a tokenize response. Every other outcome becomes an error
 * holding CannotRetrieveCardTokenException, and API and network errors are logged first.
 */
package com.braberix.api.shared.networking

import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.crapi.NetworkResponse
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.networking.microservices.MicroservicesInterface
import com.braberix.api.shared.networking.microservices.TransactionStatus
import com.braberix.api.shared.networking.microservices.TransactionStatusResponse
import com.braberix.api.shared.retrievers.CardTokenRetriever

class CardTokenRetrieverImpl(
    private val originalGuid: String,
    private val microservicesInterface: MicroservicesInterface
) : CardTokenRetriever {

    /**
     * Makes exactly one network call and passes the literal service name and 0 through unchanged;
     * failures come back as Result.Error rather than a thrown CannotRetrieveCardTokenException.
     */
    override suspend fun retrieveCardToken(): Result<String> =
        when (val ires = microservicesInterface.getCardTokenizationIRESFromOriginalGuid(
            originalGuid,
            "cardtokenization",
            0
        )) {
            is NetworkResponse.Success -> {
                val transactionStatusResponse: TransactionStatusResponse = ires.body
                when {
                    // Both conditions must hold, so a PROCESSED status with a null body falls to
                    // the else branch, as does any other status.
                    transactionStatusResponse.transactionStatus == TransactionStatus.PROCESSED &&
                            transactionStatusResponse.transactionResponse != null -> {
                        val tokenizeResponse = ConverterUtil.getModelObjFromXml(
                            transactionStatusResponse.transactionResponse,
                            TokenizeResponse::class.java
                        )
                        // A null parse result and a null, empty or whitespace-only token all
                        // produce the same error, so callers cannot tell them apart.
                        val cardToken = tokenizeResponse?.cardToken
                        if (cardToken.isNullOrBlank()) {
                            Result.Error(CannotRetrieveCardTokenException())
                        } else {
                            Result.Success(cardToken)
                        }
                    }

                    else -> Result.Error(CannotRetrieveCardTokenException())
                }
            }

            is NetworkResponse.ApiError -> {
                Logger.error("Cannot retrieve the token to perform the reversal: ${ires.body}, Code: ${ires.code}")
                Result.Error(CannotRetrieveCardTokenException())
            }

            is NetworkResponse.NetworkError -> {
                Logger.error("Cannot retrieve the token to perform the reversal: ${ires.error}")
                Result.Error(CannotRetrieveCardTokenException())
            }

            else -> Result.Error(CannotRetrieveCardTokenException())
        }

    companion object {
        /**
         * Has no message or cause, so for API and network errors the logged lines are the only
         * record of why retrieval failed.
         */
        class CannotRetrieveCardTokenException : Exception()
    }
}
