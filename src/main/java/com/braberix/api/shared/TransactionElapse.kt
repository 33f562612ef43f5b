package com.braberix.api.shared

/**
 * The timed steps of a transaction reported to the analytics feed; the name picks the collection
 * and the ordinal is sent with it.
 */
enum class TransactionElapse {
    TransactionInitialization,
    EndOfTransaction,
    TotalTransactionTime
}
