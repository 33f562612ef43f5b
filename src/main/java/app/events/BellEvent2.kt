package app.events

import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaStatus

/**
 * The events a device session sends on BluetoothLeService.events (the controller's pieces also
 * name this bus BellEvent and ScannerEvent); the launchers turn them into listener callbacks.
 */
sealed class BellEvent2 {
    data class ErrorEvent(val error: BellError) : BellEvent2()
    data class DeviceEvent(val device: BellDevice) : BellEvent2()
    data class DeviceInfoEvent(val device: BellDevice, val status: LoRaStatus) : BellEvent2()
    data class DeviceReadyEvent(val device: BellDevice) : BellEvent2()
    data class DeviceAdded(val device: BellDevice) : BellEvent2()
    data class DeviceRecovered(val device: BellDevice) : BellEvent2()
    data class ConnectedEvent(val device: BellDevice) : BellEvent2()
    data class DeviceConnected(val address: String?) : BellEvent2()
    data class DeviceDisconnected(val address: String?) : BellEvent2()
    data class EventsDownloaded(val device: BellDevice) : BellEvent2()
    data class Progress(val progress: Int) : BellEvent2()
    data class ScanProgress(val progress: Int) : BellEvent2()
    object Scanning : BellEvent2()
    object Paused : BellEvent2()
    object Idle : BellEvent2()
    object Ready : BellEvent2()
    object Stopped : BellEvent2()
    object Authorized : BellEvent2()
    object WritingSiteId : BellEvent2()
    object SiteIdVerified : BellEvent2()
    object ScanCompleteEvent : BellEvent2()
    object ScanEmpty : BellEvent2()
}
