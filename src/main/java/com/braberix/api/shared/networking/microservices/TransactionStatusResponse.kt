/*
 * Mutable holder pairing a nullable response string with a status that starts as IN_PROGRESS.
 */
package com.braberix.api.shared.networking.microservices

class TransactionStatusResponse {
    var transactionResponse: String? = null
    var transactionStatus: TransactionStatus = TransactionStatus.IN_PROGRESS
}
