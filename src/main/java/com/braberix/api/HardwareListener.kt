package com.braberix.api

/**
 * Receives the hardware link events that HardwareMonitor passes to the active connection.
 */
interface HardwareListener {
    fun onConnect()

    fun onDisconnect()
}
