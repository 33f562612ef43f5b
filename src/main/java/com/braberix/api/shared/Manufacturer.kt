package com.braberix.api.shared

/**
 * List of supported [Manufacturer]
 */
enum class Manufacturer {
    /**
     * INVALID is declared first, so its ordinal is 0.
     */
    INVALID,
    DATECS,
    PAX,
    TELPO
}
