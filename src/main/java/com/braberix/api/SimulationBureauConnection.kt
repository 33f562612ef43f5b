package com.braberix.api

import com.braberix.api.shared.Device

/**
 * Stub internet connection that accepts every write and never returns data.
 *
 * @see Connection
 * @see InternetConnection
 *
 */
internal class SimulationBureauConnection(device: Device) : InternetConnection(device, Connection.Mode.Automatic) {

    private val isReady = true

    override fun close(force: Boolean): Boolean = true

    override fun setReadTimeout(millis: Int) {}

    override fun setWriteTimeout(millis: Int) {}

    override fun onConnect() {}

    override fun onDisconnect() {}

    override fun isBusy(): Boolean = false

    /**
     * Always ready and never busy, and open, close and write all report success.
     */
    override fun isReady(): Boolean = isReady

    override fun open(): Boolean = true

    override fun write(data: ByteArray): Boolean = true

    /**
     * Returning 0 means a read never yields any bytes.
     */
    override fun read(data: ByteArray): Int = 0

}
