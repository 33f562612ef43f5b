/*
 * Reports whether an operation started, with a transaction reference and an error message that
 * both default to empty.
 */
package com.braberix.api.shared

data class OperationStartResult(
    val operationStarted: Boolean,
    val transactionReference: String = "",
    val errorMessage: String = ""
)
