package com.braberix.api.shared.networking.microservices

/**
 * Thrown when a transaction reference is not found in the SDK API.
 */
internal class TransactionNotFoundException(msg: String) : Exception(msg)
