/*
 * Base for byte-level connections; subclasses read into a caller's buffer and write byte arrays,
 * throwing IOException.
 */
package com.braberix.api

import com.braberix.api.shared.Device

import java.io.IOException

abstract class BinaryConnection(device: Device?, mode: Connection.Mode?) : Connection(device, mode!!) {

    @Throws(IOException::class)
    abstract fun read(buffer: ByteArray): Int

    @Throws(IOException::class)
    abstract fun write(data: ByteArray): Boolean
}
