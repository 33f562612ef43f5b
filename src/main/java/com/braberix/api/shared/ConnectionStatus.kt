/*
 * Connection lifecycle states, covering both local device links and cloud availability.
 */
package com.braberix.api.shared

enum class ConnectionStatus {
    Connected,
    Connecting,
    Disconnected,
    Disconnecting,
    NotConfigured,
    Initializing,
    CloudConnected,
    CloudInitialized,
    CloudAvailable,
    CloudDisconnected,
    CloudUnavailable,
}
