package com.braberix.api.shared

/**
 * States of internal SDK connectivity.
 */
enum class NetworkStatus {
    /**
     * There are only two states, with no unknown or pending value.
     */
    Online,
    Offline
}
