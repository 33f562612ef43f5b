package com.braberix.api.shared.networking.crapi

/**
 * The different endpoints of this resource.
 */
enum class ApiFinancialEndpoints(val endpoint: String) {
    REVERSAL("cr/v1/reversal"),
    CANCELLATION("cr/v1/cancellation");

    /**
     * Yields the bare path rather than the entry name.
     */
    override fun toString(): String {
        return endpoint
    }
}
