package com.braberix.api.shared.networking.microservices

/**
 * Thrown when some error happens during initialization of the GetTransactionStatusFactory.
 */
internal class GetTransactionStatusInitializationException(msg: String) : Exception(msg)
