/*
 * Declares the single start entry point that transaction starters implement.
 */
package com.braberix.api.paymentsdk.transactionstarter

internal interface TransactionStarter {
    fun start()
}
