/*
 * Declares the transaction origin and reference shared by the internal options classes.
 */
package com.braberix.api.shared.options

interface CommonInternalOptions {
    val transactionOrigin: TransactionOrigin
    val transactionReference: String
}
