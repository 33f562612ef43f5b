/*
 * Base class for binary connections over the internet. Subclasses must supply read and write
 * timeouts, while reconnect and status-change callbacks do nothing here.
 */
package com.braberix.api

import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device

abstract class InternetConnection(device: Device?, mode: Connection.Mode?) : BinaryConnection(device, mode) {

	abstract fun setReadTimeout(millis: Int)

	abstract fun setWriteTimeout(millis: Int)

	override fun reconnect() { }

	override fun connectionStatusChanged(status: ConnectionStatus?) { }

}
