/*
 * Collects command packets by decoding each payload label into a reading for the controller's
 * current device. It adds the reading to the shared devices list and emits the rounded-down
 * percentage of the device counter collected so far.
 */
package app.scanner

import app.ble.CommandPacket
import app.events.ScannerEvent
import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.floor

object ScanProgressCollector : FlowCollector<CommandPacket> {

    override suspend fun emit(value: CommandPacket) {
        val total = BellController.device?.counter ?: 0
        val labels = value.payloadLabel

        BellDeviceMapper.callerMethodName()

        val devices = BellController.devices
        if (labels != null && devices != null && BellController.device != null) {
            // Adding stops once the list holds counter entries, so progress never passes 100, and
            // a zero or missing counter emits nothing.
            if (devices.size < total) {
                BeaconUtils.decodeReading(labels,BellController.device!!)?.let { reading->
                    devices.add(reading)

                    val perc = floor((devices.size.toDouble()/total)*100).toInt()

                    val event = ScannerEvent.ScanProgress(progress = perc)
                    BellController.service?.events?.emit(event)
                }
            }
        }

    }
}
