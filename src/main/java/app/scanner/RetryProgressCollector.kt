/*
 * Acts as a flow collector for command packets. It decodes each packet's payload label against the
 * controller's current device, appends the reading to the shared devices list and reports the
 * result as a percentage progress event.
 */
package app.scanner

import app.ble.CommandPacket
import app.events.ScannerEvent
import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.floor

object RetryProgressCollector : FlowCollector<CommandPacket> {

    override suspend fun emit(value: CommandPacket) {
        val total = BellController.device?.counter ?: 0
        val labels = value.payloadLabel

       val device =  BellController.device

        BellDeviceMapper.callerMethodName()

        val devices = BellController.devices
        if (labels != null && devices != null && device != null) {
            if (devices.size < total) {
                BeaconUtils.decodeReading(labels,BellController.device!!)?.let { d->
                    devices.add(d)

                    // With a counter of 40 and 10 entries after the add, this gives 25. A zero
                    // counter never gets here because the size check above fails.
                    val perc = floor((devices.size.toDouble()/total)*100).toInt()

                    val event = ScannerEvent.ScanProgress(progress = perc)
                    BellController.service?.events?.emit(event)
                }
            }
        }

    }
}
