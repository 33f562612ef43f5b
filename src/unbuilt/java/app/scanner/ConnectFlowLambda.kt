/*
 * Runs the connect step for a pending service. It checks the token, rejects a missing service or
 * unsupported model, refreshes the stored device and collects readings, then either reports a
 * failure or fetches metadata onto the device. Each early return emits an error event, and the
 * device is republished at the end.
 */
package app.scanner

import ca.albevo.elmetor.scanner.models.BellError
import app.ble.ConnectionState
import elmetor.BellDevice
import elmetor.BellEvent
import elmetor.Budget
import beacon.decode.BellDeviceMapper
import kotlinx.coroutines.flow.first

class ConnectFlowLambda(
    private val token: String
) {
    suspend fun run() {
        val cachedToken = BellController.pendingService?.first

        // A mismatch, including no pending request at all, emits ConnectionDisrupted but leaves
        // the state unchanged.
        if (token != cachedToken) {
            val event = BellEvent.ErrorEvent(BellError.ConnectionDisrupted())
            BellController.service?.events?.emit(event)
            return
        }


        val service = BellController.pendingService

        // Covers a pending service cleared between the two reads; unlike the token failure, this
        // also resets the state to Idle.
        if (service == null) {
            val event = BellEvent.ErrorEvent(BellError.ConnectionDisrupted())
            BellController.service?.events?.emit(event)
            BellController.service?.setState(ConnectionState.Idle)
            return
        }

        var unsupported = false

        // Outside developer mode, a stored device of type 85 is refused as unsupported.
        if (!BooleanConstants.developerMode) {
            BellController.device?.let {
                if (it.type == 85) {
                    unsupported = true
                }
            }
        }

        if (unsupported) {
            val event = BellEvent.ErrorEvent(BellError.UnsupportedModel())
            BellController.service?.events?.emit(event)
            BellController.service?.setState(ConnectionState.Idle)
            return
        }

        BellDeviceMapper.callerMethodName()

        val stashedBeacon = BellController.device

        val refreshed = BellController.refresh(stashedBeacon, Budget(0), service.second?.serviceUuid, service.second?.label)

        // The pending request is completed before the error, and any stored device is still
        // emitted.
        if (!refreshed) {
            BellController.completePending()

            val event = BellEvent.ErrorEvent(BellError.ConnectionFailed())
            BellController.service?.events?.emit(event)

            if (BellController.device != null) {
                BellController.service?.events?.emit(BellEvent.DeviceEvent(BellController.device as BellDevice))
            }
            return
        }

        BellController.pendingReadings = ArrayList()
        BellController.collectReadings()
        BellController.completePending()

        // Only type 1 proceeds; outside developer mode, missing metadata also stops it with
        // InvalidMetadata.
        if (BellController.device?.type != 1) {
            val event = BellEvent.ErrorEvent(BellError.ConnectionFailed())
            BellController.service?.events?.emit(event)
        } else if (BellController.device?.metadata == null && !BooleanConstants.developerMode) {
            BellError.InvalidMetadata().toString()
            BellDeviceMapper.callerMethodName()
            val event = BellEvent.ErrorEvent(BellError.InvalidMetadata())
            BellController.service?.events?.emit(event)
        } else {
            BellDeviceMapper.callerMethodName()
            // Takes the first fetched value; a result that is not a BellDevice becomes null and
            // leaves the stored device unchanged.
            val fetched = BellController.fetchMetadata(listOf(BellController.device?.serial)).first() as? BellDevice
            BellController.clearRequest()

            // Copy the freshly fetched values onto the stored device
            if (fetched != null) {
                val current = BellController.device
                current?.firmwareVersion = fetched.firmwareVersion
                current?.hardwareVersion = fetched.hardwareVersion
                current?.label = fetched.label
                current?.type = fetched.type
                current?.modelName = fetched.modelName
                current?.location = fetched.location
                current?.counter = fetched.counter
                current?.sampleInterval = fetched.sampleInterval
                current?.batteryLevel = fetched.batteryLevel
                // Channels are merged, so keys absent from the fetched device keep their old
                // values.
                current?.channels?.putAll(fetched.channels)
                BellController.device?.applyChanges()
            }

            BellController.service?.events?.emit(BellEvent.DeviceInfoEvent(BellController.device as BellDevice))
        }

        // Also reached after a type or metadata failure, so those paths still republish the
        // device.
        if (BellController.device != null) {
            BellController.service?.events?.emit(BellEvent.DeviceEvent(BellController.device as BellDevice))
        }
    }
}
