package com.braberix.api.shared.networking.microservices

/**
 * Thrown when some error happens during initialization.
 */
internal class InitializationException(msg: String) : Exception(msg)
