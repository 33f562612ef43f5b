/*
 * Internal exception with no message or cause; only its type identifies it.
 */
package com.braberix.api.shared.networking.microservices

internal class InProgressTransactionException : Exception()
